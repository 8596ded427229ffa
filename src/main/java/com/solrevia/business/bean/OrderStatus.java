/*
 * Lists order states, each pairing a status label with the label for the action that state calls
 * for; both texts are fixed in the constructor and only read afterwards.
 */
package com.solrevia.business.bean;

public enum OrderStatus{
    ORDER_TO_PAY("待支付","支付"),
    ORDER_TO_RECEIVE("待接单","接单"),
    ORDER_TO_DELIVER("待发货","发货"),
    /**
     * Uses the same text for both labels.
     */
    ORDER_DELIVERED("已发货","已发货"),
    ORDER_RETURN("订单已取消","同意"),
    ORDER_FINISHED("已完成","完成"),
    ORDER_CLOSED("已关闭","关闭"),
    ORDER_CANCELing("平台处理中","处理中"),
    ORDER_UNKNOW("未知类型","未知");

    private String statusValue;
    private String dealValue;
    OrderStatus(String statusValue,String dealValue) {
        this.statusValue=statusValue;
        this.dealValue = dealValue;
    }
    public String getDealValue() {
        return dealValue;
    }
    public String getStatusValue() {
        return statusValue;
    }
}
