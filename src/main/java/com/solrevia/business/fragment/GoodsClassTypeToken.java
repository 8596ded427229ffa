/*
 * Subclassing TypeToken keeps ArrayList<GoodsClass> as the superclass type argument, which Gson
 * reads at runtime to parse the list in GoodsClassCallback.
 */
package com.solrevia.business.fragment;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.GoodsClass;

import java.util.ArrayList;

class GoodsClassTypeToken extends TypeToken<ArrayList<GoodsClass>> {
    final GoodsClassCallback owner;

    GoodsClassTypeToken(GoodsClassCallback owner) {
        super();
        this.owner = owner;
    }
}
