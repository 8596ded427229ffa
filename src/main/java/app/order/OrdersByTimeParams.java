/*
 * Form fields for one page of orders: token, updateTime and limit. The orderType value is kept out
 * of the map and only picks the endpoint in OrderHandler.
 */
package app.order;

import app.base.ParamsEvent;

public class OrdersByTimeParams extends ParamsEvent {

    public int orderType;

    public OrdersByTimeParams(String token, long updateTime, int limit, int orderType) {
        super();
        this.orderType = orderType;
        params.put("token", token);
        params.put("updateTime", String.valueOf(updateTime));
        params.put("limit", String.valueOf(limit));
    }
}
