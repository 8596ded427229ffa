package com.solrevia.business.bean;

/**
 * One value of a filter property.
 */
public class PropertyValueBean {
    private String value;

    public String getValue() {
        return value;
    }
}
