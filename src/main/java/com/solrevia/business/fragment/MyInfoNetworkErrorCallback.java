/*
 * Error listener for MyInfoFragment requests that run with a progress indicator: it dismisses the
 * progress, then shows a fixed network-error toast.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

import com.android.volley.VolleyError;

class MyInfoNetworkErrorCallback implements RequestWrapper.ErrorListener {

    final MyInfoFragment fragment;

    MyInfoNetworkErrorCallback(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.dismissProgress();
        fragment.showToast("网络错误");
    }

}
