/*
 * Click listener that selects all items in both goods fragments, off-sale first, the counterpart
 * of GoodsClearSelectionClickListener.
 */
package com.solrevia.business.activity;

import android.view.View;

class GoodsSelectAllClickListener implements View.OnClickListener {

	private final GoodsActivity activity;

	GoodsSelectAllClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.offSaleFragment.selectAll();
		activity.onSaleFragment.selectAll();
	}
}
