/*
 * Error listener for MyInfoFragment that shows a fixed failure toast; unlike
 * MyInfoNetworkErrorCallback, it does not call dismissProgress.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

import com.android.volley.VolleyError;

class MyInfoFailureCallback implements RequestWrapper.ErrorListener {

    final MyInfoFragment fragment;

    MyInfoFailureCallback(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.showToast("请求失败啦");
    }

}
