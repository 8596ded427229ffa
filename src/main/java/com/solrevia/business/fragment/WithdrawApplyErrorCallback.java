/*
 * Error listener for the withdraw application: it hides the progress shown by applyWithdraw and
 * shows a generic failure toast.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

class WithdrawApplyErrorCallback implements RequestWrapper.ErrorListener {
    final WithdrawFragment fragment;

    WithdrawApplyErrorCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        fragment.dismissProgress();
        fragment.showToast("请求失败");
    }
}
