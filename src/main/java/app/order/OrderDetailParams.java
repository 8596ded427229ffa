/*
 * Form fields for one order's detail: the token and the order id string.
 */
package app.order;

import app.base.ParamsEvent;

public class OrderDetailParams extends ParamsEvent {
    public OrderDetailParams(String token, String orderId) {
        params.put("token", token);
        params.put("orderId", orderId);
    }
}
