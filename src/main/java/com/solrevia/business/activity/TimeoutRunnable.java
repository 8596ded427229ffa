/*
 * Timeout task for a BaseActivity request. If the progress dialog is still showing when it runs,
 * it toasts 请求超时, dismisses the dialog and sets timedOut; if the dialog is already gone, it does
 * nothing.
 */
package com.solrevia.business.activity;

import android.widget.Toast;

class TimeoutRunnable implements Runnable {

	private final BaseActivity activity;

	TimeoutRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			Toast.makeText(activity, "请求超时", Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			activity.timedOut = true;
		}
	}
}
