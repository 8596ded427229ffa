package com.solrevia.business.activity;

import android.view.View;

/**
 * Same effect as the system back button.
 */
class BackClickListener2 implements View.OnClickListener {
	final GoodsActivity activity;
	BackClickListener2(GoodsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
	
}
