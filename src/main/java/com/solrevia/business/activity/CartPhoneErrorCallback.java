/*
 * Network-error handler for the phone request. It closes the progress dialog, asks via toast that
 * the phone number be confirmed, and finishes CartInforActivity.
 */
package com.solrevia.business.activity;

import com.android.volley.VolleyError;
import com.solrevia.business.utils.RequestWrapper;

class CartPhoneErrorCallback implements RequestWrapper.ErrorListener {
    private final CartInforActivity activity;

    CartPhoneErrorCallback(CartInforActivity activity) {
        this.activity = activity;
    }

    @Override // com.solrevia.business.utils.RequestWrapper.ErrorListener
    public void onError(VolleyError ex) {
        this.activity.dismissProgressDialog();
        this.activity.showToast("请确认手机号");
        this.activity.finish();
    }
}
