/*
 * Bridges ShopFilterDialog's result to GoodsLibraryActivity, passing the map from integer keys to
 * filter values unchanged to applyFilterToCurrent.
 */
package com.solrevia.business.activity;

import dialog.ShopFilterDialog;

import java.util.Map;

class LibraryFilterCallback implements ShopFilterDialog.ShopFilterListener {

	private final GoodsLibraryActivity activity;

	LibraryFilterCallback(GoodsLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFilter(Map<Integer, String> filters) {
		activity.applyFilterToCurrent(filters);
	}
}
