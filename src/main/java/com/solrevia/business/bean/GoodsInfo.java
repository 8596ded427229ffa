/*
 * Holds one goods record for a seller: the seller, goods and class ids, a list of SKU entries and
 * a recommendation flag. Every field is read and written through a plain getter and setter with no
 * checks.
 */
package com.solrevia.business.bean;

import java.util.List;

/**************************************
 * 商品信息
 **************************************
 */
public class GoodsInfo{

 

	private int sellerId;		//商家id

	private int goodsId;		//商品id
	private int goodsClassId;		//商品类别id

	/**
	 * Stays null until setSkuList is called; the getter hands back the stored list itself, so
	 * changes a caller makes to it show up in this bean.
	 */
	private List<GoodsUnitInfo> skuList;		//sku列表
	private int isRecom;

	public GoodsInfo() {

	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getGoodsClassId() {
		return goodsClassId;
	}

	public void setGoodsClassId(int goodsClassId) {
		this.goodsClassId = goodsClassId;
	}

	public List<GoodsUnitInfo> getSkuList() {
		return skuList;
	}

	public void setSkuList(List<GoodsUnitInfo> skuList) {
		this.skuList = skuList;
	}

	public int getIsRecom() {
		return isRecom;
	}

	public void setIsRecom(int isRecom) {
		this.isRecom = isRecom;
	}
}
