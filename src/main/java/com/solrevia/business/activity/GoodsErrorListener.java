/*
 * Network error callback for GoodsActivity requests. It hides the progress dialog and shows a 请求失败
 * toast, without looking at the VolleyError itself.
 */
package com.solrevia.business.activity;

import com.solrevia.business.utils.RequestWrapper;
import com.android.volley.VolleyError;

class GoodsErrorListener implements RequestWrapper.ErrorListener {

	private final GoodsActivity activity;

	GoodsErrorListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.dismissProgressDialog();
		activity.showToast("请求失败");
	}
}
