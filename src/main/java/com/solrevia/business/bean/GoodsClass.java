/*
 * Carries a goods class between the server reply and the class screens; only id, className and
 * isSelected can be changed here, the other fields are read-only.
 */
package com.solrevia.business.bean;

/**
 * A seller's goods class as the server sends it; isSelected is the client's tick in the move dialog.
 */
public class GoodsClass {
    private int id;
    private int sellerId;
    private String className;
    private String headImg;
    private int isAudit;
    private int isDeleted;
    private String mark;
    private int state;
    /**
     * Defaults to false in a new instance, so a class shows unticked until setIsSelected is
     * called.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    /**
     * id has a setter, so a caller can give a client-built class an id before using it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getMark() {
        return mark;
    }

    public int getSellerId() {
        return sellerId;
    }

    public int getState() {
        return state;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
