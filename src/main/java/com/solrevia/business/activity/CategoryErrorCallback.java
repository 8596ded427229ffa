/*
 * Handles a failed category request for CategoryActivity: it logs the Volley error, hides the
 * loading view so the spinner does not stay on screen, and shows a failure toast.
 */
package com.solrevia.business.activity;

import android.util.Log;
import android.view.View;

import com.solrevia.business.utils.RequestWrapper;

class CategoryErrorCallback implements RequestWrapper.ErrorListener {
	final CategoryActivity activity;
	CategoryErrorCallback(CategoryActivity activity){
		this.activity=activity;
	}
	@Override
	public void onError(com.android.volley.VolleyError error) {
		Log.d("debug_user", error.toString());
		activity.loadingView.setVisibility(View.GONE);
		activity.showToast("请求失败");
	}

}
