/*
 * Decodes one order's detail. For code 200, Gson reads the data into an OrderIncludeGoods. Code
 * 100 is passed through, and any other code posts 1.
 */
package app.order;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrevia.business.bean.OrderIncludeGoods;
import com.solrevia.business.bean.ResultBean;

class OrderDetailListener implements Response.Listener<String> {

    final OrderHandler handler;

    OrderDetailListener(OrderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(String s) {
        ResultBean result = new ResultBean(s);
        if (result.getResultCode() == 200) {
            Gson g = new Gson();
            OrderIncludeGoods order;
            try {
                order = g.fromJson(result.getData(), OrderIncludeGoods.class);
            } catch (JsonSyntaxException e) {
                handler.bus.post(new OrderDetailResult(1));
                return;
            }
            handler.bus.post(new OrderDetailResult(200, order));
        } else if (result.getResultCode() == 100) {
            handler.bus.post(new OrderDetailResult(100));
        } else {
            handler.bus.post(new OrderDetailResult(1));
        }
    }
}
