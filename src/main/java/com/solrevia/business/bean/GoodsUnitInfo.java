/*
 * Built with setters only and never read back here; an unset reInventory stays 0 and an unset
 * price stays null.
 */
package com.solrevia.business.bean;

import java.math.BigDecimal;

/**
 * One spec's new price and stock, an element of GoodsInfo.skuList.
 */
public class GoodsUnitInfo {
    private int specificationId;
    private BigDecimal price;
    private int reInventory;

    public void setSpecificationId(int specificationId) {
        this.specificationId = specificationId;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setReInventory(int reInventory) {
        this.reInventory = reInventory;
    }
}
