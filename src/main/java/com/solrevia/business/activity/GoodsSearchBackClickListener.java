/*
 * Click listener that sends a tap on GoodsActivity's search back button to onBackPressed, so it
 * acts like the system back key.
 */
package com.solrevia.business.activity;

import android.view.View;

class GoodsSearchBackClickListener implements View.OnClickListener {
	final GoodsActivity activity;
	GoodsSearchBackClickListener(GoodsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
	
}
