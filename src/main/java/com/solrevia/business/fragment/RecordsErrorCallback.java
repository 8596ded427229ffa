/*
 * Error listener for record loading: it shows a failure toast, hides the progress bar, stops the
 * refresh animation and updates the empty view, mirroring OrdersErrorCallback.
 */
package com.solrevia.business.fragment;

import android.view.View;

import com.solrevia.business.utils.RequestWrapper;

class RecordsErrorCallback implements RequestWrapper.ErrorListener {
	final RecordsFragment fragment;

	RecordsErrorCallback(RecordsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(com.android.volley.VolleyError error) {
		fragment.showToast("请求失败啦");
		fragment.progressBar.setVisibility(View.GONE);
		fragment.listView.onRefreshComplete();
		fragment.updateEmptyView();
	}
}
