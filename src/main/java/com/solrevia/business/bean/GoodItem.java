package com.solrevia.business.bean;

import java.math.BigDecimal;

/**
 * One goods line of an order (an element of the order's goodItems).
 */
public class GoodItem {
    private String goodsName;
    private String unit;
    private BigDecimal price;
    private int buyNum;
    private String goodsImg;

    public String getGoodsName() {
        return goodsName;
    }

    public String getUnit() {
        return unit;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getGoodsImg() {
        return goodsImg;
    }
}
