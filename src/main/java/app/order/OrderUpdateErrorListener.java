/*
 * Any Volley error on an order status change posts OrderResult code 1, with no step, status or
 * time.
 */
package app.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderUpdateErrorListener implements Response.ErrorListener {

    final OrderHandler handler;

    OrderUpdateErrorListener(OrderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handler.bus.post(new OrderResult(1));
    }
}
