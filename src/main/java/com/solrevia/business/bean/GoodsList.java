package com.solrevia.business.bean;

/**
 * One row of the seller's goods list: price is the server's text ("6.80" or "￥6.80-29.90"), reInventory the
 * stock of all specs, addTime epoch ms, goodsImg comma-separated paths; isSelected is the client's selection.
 */
public class GoodsList {
    private int id;
    private String goodsName;
    private String price;
    private int allSaled;
    private int reInventory;
    private long addTime;
    private String goodsImg;
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getAllSaled() {
        return allSaled;
    }

    public int getReInventory() {
        return reInventory;
    }

    public void setReInventory(int reInventory) {
        this.reInventory = reInventory;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
