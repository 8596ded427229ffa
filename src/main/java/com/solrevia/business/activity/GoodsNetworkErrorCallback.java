/*
 * On a network error while loading goods for EditGoodsActivity, dismisses the progress dialog so
 * the screen is usable again and shows a network-error toast.
 */
package com.solrevia.business.activity;

import com.solrevia.business.utils.RequestWrapper;

class GoodsNetworkErrorCallback implements RequestWrapper.ErrorListener {
	final EditGoodsActivity activity;
	GoodsNetworkErrorCallback(EditGoodsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onError(com.android.volley.VolleyError error) {
		activity.dismissProgressDialog();
		activity.showToast("网络异常");
	}	
}
