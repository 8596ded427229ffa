/*
 * Handles a status-change reply. On code 200, the data must be a JSON object holding currTime, and
 * the request's step and status are posted with that time. Code 100 is passed through, and
 * anything else posts 1.
 */
package app.order;

import com.android.volley.Response;
import com.solrevia.business.bean.ResultBean;

import org.json.JSONObject;

class OrderUpdateListener implements Response.Listener<String> {

    final OrderHandler handler;
    final OrderStatusParams request;

    OrderUpdateListener(OrderHandler handler, OrderStatusParams params) {
        this.handler = handler;
        this.request = params;
    }

    @Override
    public void onResponse(String s) {
        ResultBean result = new ResultBean(s);
        if (result.getResultCode() == 200) {
            try {
                JSONObject json = new JSONObject(result.getData());
                // A 200 reply without currTime is treated as a failure and posts code 1.
                if (json.has("currTime")) {
                    long currTime = json.getLong("currTime");
                    handler.bus.post(new OrderResult(200, request.step, request.status, currTime));
                } else {
                    handler.bus.post(new OrderResult(1));
                }
            } catch (Exception e) {
                handler.bus.post(new OrderResult(1));
            }
        } else if (result.getResultCode() == 100) {
            handler.bus.post(new OrderResult(100));
        } else {
            handler.bus.post(new OrderResult(1));
        }
    }
}
