/*
 * Order detail outcome. The orderDetail field is set only by the two-argument constructor, which
 * is used for code 200, and is null otherwise.
 */
package app.order;

import com.solrevia.business.bean.OrderIncludeGoods;

import app.base.BaseResult;

public class OrderDetailResult extends BaseResult {
    public OrderIncludeGoods orderDetail;

    public OrderDetailResult(int resultCode, OrderIncludeGoods order) {
        super(resultCode);
        orderDetail = order;
    }

    public OrderDetailResult(int resultCode) {
        super(resultCode);
    }
}
