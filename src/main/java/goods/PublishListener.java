/*
 * Reads the goods add or edit response and posts a PublishResultEvent on the handler's bus: code
 * 200 when the server's result code is 200, and code 1 for any other code.
 */
package goods;

import com.solrevia.business.bean.ResultBean;

import com.android.volley.Response;

class PublishListener implements Response.Listener<String> {
        final GoodsHandler owner;

        PublishListener(GoodsHandler owner) {
            this.owner = owner;
        }

        @Override
        public void onResponse(String s) {
            ResultBean resultBean = new ResultBean(s);
            if (resultBean.getResultCode() == 200) {
                owner.eventBus.post(new PublishResultEvent(200));
            } else {
                owner.eventBus.post(new PublishResultEvent(1));
            }
        }
    }
