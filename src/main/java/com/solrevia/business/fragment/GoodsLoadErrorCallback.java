/*
 * On a failed goods list request, hides the list and loading views and shows the empty view,
 * replacing its text with a fixed network-failure message.
 */
package com.solrevia.business.fragment;

import android.view.View;

import com.solrevia.business.utils.RequestWrapper;

import com.android.volley.VolleyError;

class GoodsLoadErrorCallback implements RequestWrapper.ErrorListener {

    final GoodsLibraryFragment fragment;

    GoodsLoadErrorCallback(GoodsLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError networkError) {
        fragment.listView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.emptyView.setText("网络请求失败");
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

}
