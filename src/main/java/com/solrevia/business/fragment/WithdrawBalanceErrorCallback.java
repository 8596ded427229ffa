package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

class WithdrawBalanceErrorCallback implements RequestWrapper.ErrorListener {
    final WithdrawFragment fragment;

    WithdrawBalanceErrorCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(e.x_2 error) {
        fragment.showToast("请求失败");
    }
}
