/*
 * Error listener for a GoodsFragment request: on a network failure it hides the progress indicator
 * and shows a generic failure toast.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

class GoodsErrorCallback implements RequestWrapper.ErrorListener {
    final GoodsFragment fragment;

    GoodsErrorCallback(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        fragment.dismissProgress();
        fragment.showToast("请求失败");
    }
}
