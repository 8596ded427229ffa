package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

class WithdrawPayPassErrorCallback implements RequestWrapper.ErrorListener {
    final WithdrawFragment fragment;

    WithdrawPayPassErrorCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(e.x_2 error) {
        fragment.showToast("请求失败");
    }
}
