/*
 * Click listener that opens GoodsPropertyActivity's class dialog with null.
 * PropertyItemListener.onEdit opens the same dialog with an existing GoodsClass instead.
 */
package com.solrevia.business.activity;

import android.view.View;

class PropertyAddClickListener implements View.OnClickListener {

	private final GoodsPropertyActivity activity;

	PropertyAddClickListener(GoodsPropertyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showClassDialog(null);
	}
}
