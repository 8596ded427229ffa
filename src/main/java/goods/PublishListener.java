package goods;

import com.solrevia.business.bean.ResultBean;

import e.s_2;

/**
 * Parses the publish reply: resultCode 200 posts rtn 200, and any other code posts rtn 1.
 */
class PublishListener implements s_2.b_2<String> {
        final GoodsHandler owner;

        PublishListener(GoodsHandler owner) {
            this.owner = owner;
        }

        @Override
        public void a(String s) {
            ResultBean resultBean = new ResultBean(s);
            if (resultBean.getResultCode() == 200) {
                owner.eventBus.post(new PublishResultEvent(200));
            } else {
                owner.eventBus.post(new PublishResultEvent(1));
            }
        }
    }
