/*
 * Click listener that clears the item selection in both goods fragments of GoodsActivity, the
 * off-sale one first and then the on-sale one.
 */
package com.solrevia.business.activity;

import android.view.View;

class GoodsClearSelectionClickListener implements View.OnClickListener {

	private final GoodsActivity activity;

	GoodsClearSelectionClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.offSaleFragment.clearSelection();
		activity.onSaleFragment.clearSelection();
	}
}
