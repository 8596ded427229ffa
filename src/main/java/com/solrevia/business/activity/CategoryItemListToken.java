/*
 * Captures the erased type List<CategoryItem> as a Gson type token; CategorySuccessCallback passes
 * its getType() to JsonUtils.fromJsonType to parse category data.
 */
package com.solrevia.business.activity;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.CategoryItem;

import java.util.List;

class CategoryItemListToken extends TypeToken<List<CategoryItem>> {
	final CategorySuccessCallback outerCallback;
	CategoryItemListToken(CategorySuccessCallback callback){
		this.outerCallback=callback;
	}
}
