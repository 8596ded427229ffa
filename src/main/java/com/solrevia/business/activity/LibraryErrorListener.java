/*
 * Network error callback for GoodsLibraryActivity that only hides the progress dialog; unlike
 * GoodsErrorListener it shows no message.
 */
package com.solrevia.business.activity;

import com.solrevia.business.utils.RequestWrapper;
import com.android.volley.VolleyError;

class LibraryErrorListener implements RequestWrapper.ErrorListener {

	private final GoodsLibraryActivity activity;

	LibraryErrorListener(GoodsLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.dismissProgressDialog();
	}
}
