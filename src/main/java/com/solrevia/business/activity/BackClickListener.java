/*
 * Click listener that treats any click as a press of GoodsActivity's back key by calling its
 * onBackPressed.
 */
package com.solrevia.business.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	private final GoodsActivity activity;

	BackClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
