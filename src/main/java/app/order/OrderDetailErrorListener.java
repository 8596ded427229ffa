/*
 * Any Volley error on an order detail request posts OrderDetailResult code 1, with no order set.
 */
package app.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderDetailErrorListener implements Response.ErrorListener {

    final OrderHandler handler;

    OrderDetailErrorListener(OrderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handler.bus.post(new OrderDetailResult(1));
    }
}
