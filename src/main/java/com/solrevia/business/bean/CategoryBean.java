/*
 * Holds a library category and carries it between screens as a Parcelable; only parentName and
 * index have setters, and within this class the other fields are assigned only by
 * createFromParcel.
 */
package com.solrevia.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods library category; parentName and index are set by the app for the grid and the library tabs.
 */
public class CategoryBean implements Parcelable {
    private int id;
    private String name;
    private int parentId;
    private String categoryImg;
    private String parentName;
    private int index;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the six fields in a fixed order; createFromParcel must read them back in exactly
        // this order and with the same types, or every later field gets a wrong value.
        out.writeInt(id);
        out.writeString(name);
        out.writeInt(parentId);
        out.writeString(categoryImg);
        out.writeString(parentName);
        out.writeInt(index);
    }

    /**
     * Builds a bean with the no-argument constructor and assigns fields directly, which works
     * because the creator is nested in the class and can reach its private fields.
     */
    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel in) {
            CategoryBean bean = new CategoryBean();
            bean.id = in.readInt();
            bean.name = in.readString();
            bean.parentId = in.readInt();
            bean.categoryImg = in.readString();
            bean.parentName = in.readString();
            bean.index = in.readInt();
            return bean;
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };
}
