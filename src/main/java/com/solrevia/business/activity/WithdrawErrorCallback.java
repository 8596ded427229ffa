/*
 * Network-error handler for WithdrawAccountActivity. It closes the progress dialog and shows a
 * network-error toast, leaving the screen open.
 */
package com.solrevia.business.activity;

import com.android.volley.VolleyError;
import com.solrevia.business.utils.RequestWrapper;

class WithdrawErrorCallback implements RequestWrapper.ErrorListener {
    private final WithdrawAccountActivity activity;

    WithdrawErrorCallback(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override // com.solrevia.business.utils.RequestWrapper.ErrorListener
    public void onError(VolleyError ex) {
        this.activity.dismissProgressDialog();
        this.activity.showToast("网络异常");
    }
}
