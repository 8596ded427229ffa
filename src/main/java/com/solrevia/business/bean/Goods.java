/*
 * Holds one goods item for reading and sending back; setters cover only the fields the app changes
 * on publish or edit (name, images, recommend flag, class and price), while id, sellerId,
 * className and the spec list are read-only here.
 */
package com.solrevia.business.bean;

import java.util.List;

/**
 * A goods item in full (detail, publish and edit): goodsImg holds comma-separated paths, isRecom 1 = recommended.
 */
public class Goods {
    private int id;
    private int sellerId;
    private String goodsName;
    private String goodsImg;
    private int isRecom;
    private int classId;
    private String className;
    private List<GoodsUnit> goodsUnitList;
    private java.math.BigDecimal price;

    public int getId() {
        return id;
    }

    public int getSellerId() {
        return sellerId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public int getIsRecom() {
        return isRecom;
    }

    public void setIsRecom(int isRecom) {
        this.isRecom = isRecom;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    /**
     * price can be set but has no getter, and toString leaves it out.
     */
    public void setPrice(java.math.BigDecimal price) { this.price = price; }

    public List<GoodsUnit> getGoodsUnitList() {
        return goodsUnitList;
    }

    @Override
    public String toString() {
        // Only id, name, classId and goodsImg appear in the text; a null name or path prints as
        // "null".
        return "Goods{id=" + id + ", goodsName=" + goodsName + ", classId=" + classId + ", goodsImg=" + goodsImg + "}";
    }
}
