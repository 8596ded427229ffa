/*
 * Captures the erased type List<CategoryBean> as a Gson type token so JSON can be parsed into a
 * typed list, and keeps the CategoryLoadCallback that created it.
 */
package com.solrevia.business.activity;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.CategoryBean;

import java.util.List;

class CategoryListToken extends TypeToken<List<CategoryBean>> {
	final CategoryLoadCallback outerCallback;
	CategoryListToken(CategoryLoadCallback callback){
		this.outerCallback=callback;
	}
}
