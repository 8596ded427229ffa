/*
 * Error listener for VerfyCodeFragment requests; onError is empty, so a failed request has no
 * effect here.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

class VerifyCodeErrorCallback implements RequestWrapper.ErrorListener {
    final VerfyCodeFragment fragment;

    VerifyCodeErrorCallback(VerfyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
    }
}
