/*
 * Mirrors the server fields of GoodsClass without isSelected, with setters only and no getters, so
 * the client's selection never travels with it.
 */
package com.solrevia.business.bean;

/**
 * A goods class as sent to the server (form field data) when one is added or renamed.
 */
public class GoodsClassJsonBean {
    /**
     * Unset int fields hold 0 and unset strings hold null, so a caller must set each field it
     * wants to send.
     */
    private int id;
    private int sellerId;
    private String className;
    private String headImg;
    private int isAudit;
    private int isDeleted;
    private String mark;
    private int state;

    public void setId(int id) {
        this.id = id;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setState(int state) {
        this.state = state;
    }
}
