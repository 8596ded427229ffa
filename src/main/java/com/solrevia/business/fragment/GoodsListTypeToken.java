/*
 * Gson type token whose getType gives ArrayList<LibraryGoodsBean>, which GoodsLoadSuccessCallback
 * uses to parse the goods list JSON.
 */
package com.solrevia.business.fragment;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.LibraryGoodsBean;

import java.util.ArrayList;

class GoodsListTypeToken extends TypeToken<ArrayList<LibraryGoodsBean>> {

    final GoodsLoadSuccessCallback outer;

    GoodsListTypeToken(GoodsLoadSuccessCallback outer) {
        this.outer = outer;
    }
}
