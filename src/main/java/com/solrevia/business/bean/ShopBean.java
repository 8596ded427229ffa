/*
 * Plain mutable holder for the shop's summary figures; every field has a setter, so a later reply
 * can overwrite values taken earlier.
 */
package com.solrevia.business.bean;

import java.math.BigDecimal;

/**
 * The shop summary shown on the home page: from the launch extras first, then from the index reply.
 */
public class ShopBean {
    private String businessName;
    private String workTime;
    private String imgUrl;
    /**
     * A float, so a grade such as 4.5 fits without rounding.
     */
    private float gradeRange;
    private String tel;
    private int orderNum;
    private int toDealOrders;
    private int sellingOrders;
    private int returnOrders;
    /**
     * Defaults to null, unlike the int fields which default to 0, so a caller that reads it before
     * it is set gets null.
     */
    private BigDecimal balance;

    public String getBusinessName() { return businessName; }
    public void setBusinessName(String businessName) { this.businessName = businessName; }
    public String getWorkTime() { return workTime; }
    public void setWorkTime(String workTime) { this.workTime = workTime; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public float getGradeRange() { return gradeRange; }
    public void setGradeRange(float gradeRange) { this.gradeRange = gradeRange; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public int getOrderNum() { return orderNum; }
    public void setOrderNum(int orderNum) { this.orderNum = orderNum; }
    /**
     * toDealOrders, sellingOrders and returnOrders have setters but no getters, so their stored
     * values cannot be read back through this class.
     */
    public void setToDealOrders(int toDealOrders) { this.toDealOrders = toDealOrders; }
    public void setSellingOrders(int sellingOrders) { this.sellingOrders = sellingOrders; }
    public void setReturnOrders(int returnOrders) { this.returnOrders = returnOrders; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
}
