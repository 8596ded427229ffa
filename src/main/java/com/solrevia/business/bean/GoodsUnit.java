package com.solrevia.business.bean;

import java.math.BigDecimal;

/**
 * One spec of a goods item: its name, price and stock.
 */
public class GoodsUnit {
    private int specificationId;
    private String specificationName;
    private BigDecimal price;
    private int reInventory;

    public int getSpecificationId() {
        return specificationId;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getReInventory() {
        return reInventory;
    }
}
