/*
 * Parses the raw string reply of the index request into a ResultBean and posts a ShopResultEvent
 * on the controller's bus. Code 200 carries a ShopBean built from the IndexModel in the data, code
 * 100 is passed on without a shop, and every other code becomes 1.
 */
package seller;

import android.util.Log;

import com.google.gson.Gson;
import com.solrevia.business.bean.IndexModel;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.bean.ShopBean;

import com.android.volley.Response;

class IndexResponseListener implements Response.Listener<String> {
    final ShopController controller;

    IndexResponseListener(ShopController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String response) {
        // The whole reply is logged before it is parsed, whatever its result code.
        Log.d("devlog", "response = " + response);
        ResultBean resultBean = new ResultBean(response);
        if (resultBean.getResultCode() == 200) {
            Gson gson = new Gson();
            IndexModel indexModel = gson.fromJson(resultBean.getData(), IndexModel.class);
            // Several fields change name on the way: deliveryTime becomes workTime, todayOrderNum
            // becomes orderNum, pendingOrderNum becomes toDealOrders, salesGoodsNum becomes
            // sellingOrders and returnOrderNum becomes returnOrders.
            ShopBean shopBean = new ShopBean();
            shopBean.setBusinessName(indexModel.getBusinessName());
            // getGrade() yields an object here, so a missing grade throws at floatValue().
            shopBean.setGradeRange(indexModel.getGrade().floatValue());
            shopBean.setImgUrl(indexModel.getHeadImg());
            shopBean.setWorkTime(indexModel.getDeliveryTime());
            shopBean.setOrderNum(indexModel.getTodayOrderNum());
            shopBean.setToDealOrders(indexModel.getPendingOrderNum());
            shopBean.setSellingOrders(indexModel.getSalesGoodsNum());
            shopBean.setReturnOrders(indexModel.getReturnOrderNum());
            shopBean.setTel(indexModel.getTel());
            shopBean.setBalance(indexModel.getBalance());
            controller.bus.post(new ShopResultEvent(200, shopBean));
        } else if (resultBean.getResultCode() == 100){
            controller.bus.post(new ShopResultEvent(100));
        } else {
            controller.bus.post(new ShopResultEvent(1));
        }
    }
}
