/*
 * Relays the reply to a goods-class add, delete or edit request as a MessageEvent on the handler's
 * bus. Result code 200 gives code 200 and any other code gives code 1, both carrying the server
 * message.
 */
package goods;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

class AddPropertyListener implements RequestWrapper.ResultListener<ResultBean> {
        final GoodsHandler owner;

        AddPropertyListener(GoodsHandler owner) {
            this.owner = owner;
        }

        @Override
        public void onResult(ResultBean resultBean) {
            if (resultBean.getResultCode() == 200) {
                owner.eventBus.post(new MessageEvent(200, resultBean.getMsg()));
            } else {
                owner.eventBus.post(new MessageEvent(1, resultBean.getMsg()));
            }
        }
    }
