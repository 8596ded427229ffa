/*
 * Error listener for WithdrawAccountActivity requests. Its body is empty, so a failure it receives
 * causes no toast, no dialog change and no other reaction.
 */
package com.solrevia.business.activity;

import com.android.volley.VolleyError;
import com.solrevia.business.utils.RequestWrapper;

class WithdrawEmptyErrorCallback implements RequestWrapper.ErrorListener {
    private final WithdrawAccountActivity activity;

    WithdrawEmptyErrorCallback(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override // com.solrevia.business.utils.RequestWrapper.ErrorListener
    public void onError(VolleyError ex) {
    }
}
