package app.order;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrevia.business.bean.OrderIncludeGoods;
import com.solrevia.business.bean.ResultBean;

import java.util.List;

/**
 * A 200 reply returns the orders tagged with the index, 100 is passed through, and any other code,
 * or data that is not a list of orders, becomes 1.
 */
class OrdersListListener implements Response.Listener<String> {

    final OrderHandler handler;
    /**
     * Holds the index from requestOrders (0 by time, -1 get new), not
     * OrdersByTimeParams.orderType.
     */
    final int orderType;

    OrdersListListener(OrderHandler handler, int index) {
        this.handler = handler;
        orderType = index;
    }

    @Override
    public void onResponse(String s) {
        ResultBean result = new ResultBean(s);
        if (result.getResultCode() == 200) {
            Gson g = new Gson();
            List<OrderIncludeGoods> list;
            try {
                list = g.fromJson(result.getData(), new OrdersTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                handler.bus.post(new OrdersListResult(1));
                return;
            }
            handler.bus.post(new OrdersListResult(200, list, orderType));
        } else if (result.getResultCode() == 100) {
            handler.bus.post(new OrdersListResult(100));
        } else {
            handler.bus.post(new OrdersListResult(1));
        }
    }
}
