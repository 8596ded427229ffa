package com.solrevia.business.bean;

import java.util.List;

/**
 * A filter property of a library category with its values.
 */
public class PropertyBean {
    private int id;
    private String name;
    private List<PropertyValueBean> propertyValues;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<PropertyValueBean> getPropertyValues() {
        return propertyValues;
    }
}
