package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

class WithdrawApplyErrorCallback implements RequestWrapper.ErrorListener {
    final WithdrawFragment fragment;

    WithdrawApplyErrorCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(e.x_2 error) {
        fragment.dismissProgress();
        fragment.showToast("请求失败");
    }
}
