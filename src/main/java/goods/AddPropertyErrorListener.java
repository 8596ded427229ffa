package goods;

import com.solrevia.business.utils.RequestWrapper;

import e.x_2;

/**
 * Any request error becomes a MessageEvent with rtn 2 and an empty message.
 */
class AddPropertyErrorListener implements RequestWrapper.ErrorListener {
        final GoodsHandler owner;

        AddPropertyErrorListener(GoodsHandler owner) {
            this.owner = owner;
        }

        @Override
        public void onError(x_2 error) {
            owner.eventBus.post(new MessageEvent(2, ""));
        }
    }
