/*
 * Handles a network or server error on the goods-class list request by posting a GoodsClassEvent
 * with code 2 and no list.
 */
package goods;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PropertyErrorListener implements Response.ErrorListener {
        final GoodsHandler owner;

        PropertyErrorListener(GoodsHandler owner) {
            this.owner = owner;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            owner.eventBus.post(new GoodsClassEvent(2));
        }

    }
