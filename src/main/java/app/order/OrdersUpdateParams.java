/*
 * Form fields for a new-orders load, holding only token and updateTime. The orderType value stays
 * out of the map and picks the endpoint.
 */
package app.order;

import app.base.ParamsEvent;

public class OrdersUpdateParams extends ParamsEvent {

    public int orderType;

    public OrdersUpdateParams(String token, long updateTime, int orderType) {
        super();
        this.orderType = orderType;
        params.put("token", token);
        params.put("updateTime", String.valueOf(updateTime));
    }
}
