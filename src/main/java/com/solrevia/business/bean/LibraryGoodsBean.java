/*
 * Read-only library goods item: all five fields have getters and none has a setter, and priceRange
 * is kept as text, unlike the BigDecimal prices of Goods and GoodsUnit.
 */
package com.solrevia.business.bean;

/**
 * A goods item of the shared goods library.
 */
public class LibraryGoodsBean {
    private int id;
    private String name;
    private String attribute;
    private String priceRange;
    private String goodsImg;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public String getGoodsImg() {
        return goodsImg;
    }
}
