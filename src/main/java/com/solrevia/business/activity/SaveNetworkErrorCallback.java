/*
 * On a network error while saving goods in EditGoodsActivity, dismisses the progress dialog and
 * shows a network-error toast; the activity stays open.
 */
package com.solrevia.business.activity;

import com.solrevia.business.utils.RequestWrapper;

class SaveNetworkErrorCallback implements RequestWrapper.ErrorListener {
	final EditGoodsActivity activity;
	SaveNetworkErrorCallback(EditGoodsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onError(com.android.volley.VolleyError error) {
		activity.dismissProgressDialog();
		activity.showToast("网络异常");
	}
}
