/*
 * Reports a failed goods-class add, delete or edit request by posting a MessageEvent with code 2
 * and an empty message to the handler's bus.
 */
package goods;

import com.solrevia.business.utils.RequestWrapper;

import com.android.volley.VolleyError;

class AddPropertyErrorListener implements RequestWrapper.ErrorListener {
        final GoodsHandler owner;

        AddPropertyErrorListener(GoodsHandler owner) {
            this.owner = owner;
        }

        @Override
        public void onError(VolleyError error) {
            owner.eventBus.post(new MessageEvent(2, ""));
        }
    }
