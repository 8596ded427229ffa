/*
 * Any Volley error on an order list request posts OrdersListResult code 1, with no orders and
 * orderType 0.
 */
package app.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrdersErrorListener implements Response.ErrorListener {

    final OrderHandler handler;

    OrdersErrorListener(OrderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handler.bus.post(new OrdersListResult(1));
    }
}
