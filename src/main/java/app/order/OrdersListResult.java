/*
 * Order list outcome for subscribers. The orders field is filled on success and is null with the
 * one-argument constructor.
 */
package app.order;

import com.solrevia.business.bean.OrderIncludeGoods;

import java.util.List;

import app.base.BaseResult;

public class OrdersListResult extends BaseResult {
    public List<OrderIncludeGoods> orders;
    /**
     * Holds the value passed as index, which OrderHandler sets to 0 or -1 for list loads. It stays
     * 0 with the other constructors.
     */
    public int orderType;

    public OrdersListResult(int resultCode, List<OrderIncludeGoods> orders, int index) {
        super(resultCode);
        this.orders = orders;
        orderType = index;
    }

    public OrdersListResult(int resultCode, List<OrderIncludeGoods> orders) {
        super(resultCode);
        this.orders = orders;
    }

    public OrdersListResult(int resultCode) {
        super(resultCode);
    }
}
