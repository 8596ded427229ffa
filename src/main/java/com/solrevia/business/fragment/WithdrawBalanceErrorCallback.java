/*
 * Error listener for the balance request; it shows a generic failure toast and leaves the
 * displayed balance as it was.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

class WithdrawBalanceErrorCallback implements RequestWrapper.ErrorListener {
    final WithdrawFragment fragment;

    WithdrawBalanceErrorCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        fragment.showToast("请求失败");
    }
}
