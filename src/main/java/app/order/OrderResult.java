/*
 * Status-change outcome. The step, status and currTime fields are set only for code 200; otherwise
 * they stay 0, null and 0.
 */
package app.order;

import com.solrevia.business.bean.OrderStatus;

import app.base.BaseResult;

public class OrderResult extends BaseResult {
    public int step;

    public OrderStatus status;

    public long currTime;

    public OrderResult(int resultCode, int step, OrderStatus status, long currTime) {
        super(resultCode);
        this.step = step;
        this.status = status;
        this.currTime = currTime;
    }

    public OrderResult(int resultCode) {
        super(resultCode);
    }
}
