/*
 * Gson type token for ArrayList<GoodsClass>, so the generic element type is kept when category
 * data is parsed.
 */
package com.solrevia.business.activity;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.GoodsClass;

import java.util.ArrayList;

class GoodsClassTypeToken extends TypeToken<ArrayList<GoodsClass>> {
}
