package com.solrevia.business.activity;

import com.solrevia.business.utils.RequestWrapper;
import error.NetworkError;

class LibraryErrorListener implements RequestWrapper.ErrorListener {

	private final GoodsLibraryActivity activity;

	LibraryErrorListener(GoodsLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(NetworkError error) {
		// Errors only dismiss the progress dialog; no message is shown.
		activity.dismissProgressDialog();
	}
}
