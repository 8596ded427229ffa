/*
 * Builds the form fields for changing an order's state. It also keeps step and status as fields
 * that are not sent but are echoed back through OrderResult.
 */
package app.order;

import com.solrevia.business.bean.OrderStatus;

import app.base.ParamsEvent;

public class OrderStatusParams extends ParamsEvent {
    public int step;

    public OrderStatus status;

    public OrderStatusParams(String token, String orderId, int type, int step, OrderStatus status) {
        params.put("token", token);
        params.put("orderId", orderId);
        params.put("orderStep", String.valueOf(type));
        this.step = step;
        this.status = status;
    }

    /**
     * Same as the constructor above, but without the orderStep field.
     */
    public OrderStatusParams(String token, String orderId, int step, OrderStatus status) {
        params.put("token", token);
        params.put("orderId", orderId);
        this.step = step;
        this.status = status;
    }
}
