package com.solrevia.business.bean;

/**
 * A shop type offered at registration (an item of sellerTypes).
 */
public class ShopType {
    private int id;
    private String typeName;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
