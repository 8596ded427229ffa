/*
 * Gson type token that fixes ArrayList<OrderIncludeGoods> as its superclass argument so
 * RecordsLoadCallback can parse the records.
 */
package com.solrevia.business.fragment;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.OrderIncludeGoods;

import java.util.ArrayList;

class RecordsTypeToken extends TypeToken<ArrayList<OrderIncludeGoods>> {
	final RecordsLoadCallback owner;

	RecordsTypeToken(RecordsLoadCallback owner) {
		super();
		this.owner = owner;
	}
}
