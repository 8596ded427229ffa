/*
 * Error listener for the pay-password check; it shows a generic failure toast and opens no dialog.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

class WithdrawPayPassErrorCallback implements RequestWrapper.ErrorListener {
    final WithdrawFragment fragment;

    WithdrawPayPassErrorCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        fragment.showToast("请求失败");
    }
}
