/*
 * Records one promotion applied to an order: the order, seller and member it belongs to, the kind
 * of promotion, a text note and the amount it took off. Plain accessors read and write each field
 * with no validation.
 */
package com.solrevia.business.bean;

import java.math.BigDecimal;

/********************************************
 * 订单促销活动记录表
 *********************************************
 */
public class OrderAct {
	
	private int id;
	private String orderId;	//订单id
	private int selleId = 0;		//商家id
	private int memberId = 0;	//会员id
	/**
	 * The default 0 is none of the listed types 1 to 4, so a record whose type was never set can
	 * be told apart from a real one.
	 */
	private int actType = 0;		//活动类型 1满减，2赠送配送，3赠送商品, 4、满其它减
	private String actMark;		//活动说明
	/**
	 * Null until setReduceMoney is called.
	 */
	private BigDecimal reduceMoney;		//优惠总金额
	private long addtime;	//添加时间
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public int getSelleId() {
		return selleId;
	}
	public void setSelleId(int selleId) {
		this.selleId = selleId;
	}
	public int getMemberId() {
		return memberId;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public int getActType() {
		return actType;
	}
	public void setActType(int actType) {
		this.actType = actType;
	}
	public String getActMark() {
		return actMark;
	}
	public void setActMark(String actMark) {
		this.actMark = actMark;
	}
	public BigDecimal getReduceMoney() {
		return reduceMoney;
	}
	public void setReduceMoney(BigDecimal reduceMoney) {
		this.reduceMoney = reduceMoney;
	}
	public long getAddtime() {
		return addtime;
	}
	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}
}
