/*
 * Gathers the figures for a seller's home view in one bean: the account balance, shop profile
 * fields and four order and goods counts. Each field is set and read through a plain accessor with
 * no checks, so values pass through unchanged.
 */
package com.solrevia.business.bean;

import java.math.BigDecimal;

public class IndexModel {


	/**
	 * BigDecimal keeps the money exact; it stays null until setBalance is called, so readers must
	 * handle null.
	 */
	private BigDecimal balance; // 平台余额
	private String tel; // 商家电话
	private String businessName; // 商店名称
	private String headImg; // 头像地址
	private BigDecimal grade; // 店铺评分
	private String deliveryTime;// 配送的起送时间
	/**
	 * Starts at 1, so a model built without calling setIsBusiness reports the shop as open;
	 * Seller.isBusiness uses the same default.
	 */
	private int isBusiness=  1; // 营业状态 1 营业 2暂停 3歇业 4清退

	/**
	 * The four counts start at 0, and nothing here keeps them consistent with each other or
	 * non-negative.
	 */
	private int todayOrderNum;//今日订单
	private int pendingOrderNum;//待处理订单
	private int salesGoodsNum;//在售商品
	private int returnOrderNum;//待退款

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}


	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public BigDecimal getGrade() {
		return grade;
	}

	public void setGrade(BigDecimal grade) {
		this.grade = grade;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public int getIsBusiness() {
		return isBusiness;
	}

	public void setIsBusiness(int isBusiness) {
		this.isBusiness = isBusiness;
	}

	public int getTodayOrderNum() {
		return todayOrderNum;
	}

	public void setTodayOrderNum(int todayOrderNum) {
		this.todayOrderNum = todayOrderNum;
	}

	public int getPendingOrderNum() {
		return pendingOrderNum;
	}

	public void setPendingOrderNum(int pendingOrderNum) {
		this.pendingOrderNum = pendingOrderNum;
	}

	public int getSalesGoodsNum() {
		return salesGoodsNum;
	}

	public void setSalesGoodsNum(int salesGoodsNum) {
		this.salesGoodsNum = salesGoodsNum;
	}

	public int getReturnOrderNum() {
		return returnOrderNum;
	}

	public void setReturnOrderNum(int returnOrderNum) {
		this.returnOrderNum = returnOrderNum;
	}
}
