/*
 * Touch listener that dismisses GoodsActivity's category popup on every touch it receives.
 */
package com.solrevia.business.activity;

import android.view.MotionEvent;
import android.view.View;

class GoodsPopupTouchListener implements View.OnTouchListener {

	private final GoodsActivity activity;

	GoodsPopupTouchListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.categoryPopup.dismiss();
		// Returning false leaves the event unconsumed, so the view's normal touch handling still
		// runs.
		return false;
	}
}
