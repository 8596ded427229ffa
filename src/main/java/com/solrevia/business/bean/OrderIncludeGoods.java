/*
 * Read-only view of an order for the order lists apart from orderStatus, which has the only
 * setter. Money is held as BigDecimal, times as longs, and goods lines and order acts as lists
 * that stay null if never filled.
 */
package com.solrevia.business.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * An order with its goods lines, as the order lists send it; orderStatus is set by the app from
 * orderStep, orderState and returnState.
 */
public class OrderIncludeGoods {
    private String orderId;
    private long createTime;
    private long updateTime;
    private String memberName;
    private String memberContacter;
    private String memberMainAddr;
    private String memberAddr;
    private String memberTel;
    /**
     * The three raw state numbers; this class never combines them itself, so orderStatus stays
     * null until setOrderStatus is called.
     */
    private int orderStep;
    private int orderState;
    private int returnState;
    private List<GoodItem> goodItems;
    /**
     * A separate count, not computed from goodItems here, so it need not equal the sum of their
     * buyNum values.
     */
    private int goodsTotalNum;
    /**
     * deliveryFee, amount and oriAmount are stored side by side; this class does no arithmetic
     * between them or with the goods lines.
     */
    private BigDecimal deliveryFee;
    private BigDecimal amount;
    private BigDecimal oriAmount;
    private List<OrderAct> orderActs;
    private String comContent;
    /**
     * A float, so a rating such as 4.5 keeps its half step.
     */
    private float starLevel;
    private OrderStatus orderStatus;

    public String getOrderId() {
        return orderId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberContacter() {
        return memberContacter;
    }

    public String getMemberMainAddr() {
        return memberMainAddr;
    }

    public String getMemberAddr() {
        return memberAddr;
    }

    public String getMemberTel() {
        return memberTel;
    }

    public int getOrderStep() {
        return orderStep;
    }

    public int getOrderState() {
        return orderState;
    }

    public int getReturnState() {
        return returnState;
    }

    public List<GoodItem> getGoodItems() {
        return goodItems;
    }

    public int getGoodsTotalNum() {
        return goodsTotalNum;
    }

    public BigDecimal getDeliveryFee() {
        return deliveryFee;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getOriAmount() {
        return oriAmount;
    }

    public List<OrderAct> getOrderActs() {
        return orderActs;
    }

    public String getComContent() {
        return comContent;
    }

    public float getStarLevel() {
        return starLevel;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }
}
