package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

import network.NetworkError;

/**
 * Dismisses progress before toasting so the indicator does not stay up after a failure.
 */
class MyInfoNetworkErrorCallback implements RequestWrapper.ErrorListener {

    final MyInfoFragment fragment;

    MyInfoNetworkErrorCallback(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(NetworkError error) {
        fragment.dismissProgress();
        fragment.showToast("网络错误");
    }

}
