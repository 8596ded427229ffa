/*
 * Network-error handler for CartInforActivity requests: shows a network-error toast and closes the
 * progress dialog, leaving the activity open.
 */
package com.solrevia.business.activity;

import com.android.volley.VolleyError;
import com.solrevia.business.utils.RequestWrapper;

class CartErrorCallback implements RequestWrapper.ErrorListener {
    private final CartInforActivity activity;

    CartErrorCallback(CartInforActivity activity) {
        this.activity = activity;
    }

    @Override // com.solrevia.business.utils.RequestWrapper.ErrorListener
    public void onError(VolleyError ex) {
        this.activity.showToast("网络异常");
        this.activity.dismissProgressDialog();
    }
}
