package com.solrevia.business.bean;

import java.util.List;

/**
 * A middle-level category with its sub categories (a header of the category grid).
 */
public class CategoryItem {
    private int id;
    private String name;
    private List<CategoryBean> categorys;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CategoryBean> getCategorys() {
        return categorys;
    }
}
