/*
 * Handles the reply to the seller-config request. A 200 result is parsed into a Seller and posted
 * with code 200, and any other code is posted as 1 with no seller.
 */
package seller;

import com.google.gson.Gson;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.bean.Seller;
import com.solrevia.business.utils.RequestWrapper;

class ConfigResponseListener implements RequestWrapper.ResultListener<ResultBean> {
    final ShopController controller;

    ConfigResponseListener(ShopController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(ResultBean resultBean) {
        if (resultBean.getResultCode() == 200) {
            Gson gson = new Gson();
            // The data of a 200 result is deserialized by Gson straight into Seller, and a new
            // Gson is built for each reply.
            Seller seller = gson.fromJson(resultBean.getData(), Seller.class);
            controller.bus.post(new ShopInfoResultEvent(200, seller));
        } else {
            controller.bus.post(new ShopInfoResultEvent(1));
        }
    }
}
