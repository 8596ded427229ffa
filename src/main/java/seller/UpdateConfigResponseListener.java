package seller;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

class UpdateConfigResponseListener implements RequestWrapper.ResultListener<ResultBean> {
    final ShopController controller;
    final UpdateShopRequestEvent request;

    UpdateConfigResponseListener(ShopController controller, UpdateShopRequestEvent requestEvent) {
        this.controller = controller;
        this.request = requestEvent;
    }

    /**
     * Only a 200 result carries content. Any other code posts 1 with content null. The shopProperty
     * is passed back in both cases.
     */
    @Override
    public void onResult(ResultBean resultBean) {
        if (resultBean.getResultCode() == 200) {
            controller.bus.post(new UpdateShopResultEvent(200, request.shopProperty, request.content));
        } else {
            controller.bus.post(new UpdateShopResultEvent(1, request.shopProperty));
        }
    }
}
