/*
 * Error listener for order loading: it shows a failure toast, hides the progress bar, ends the
 * pull-to-refresh animation and updates the empty view, so a failed load does not leave the list
 * looking busy.
 */
package com.solrevia.business.fragment;

import android.view.View;

import com.solrevia.business.utils.RequestWrapper;

class OrdersErrorCallback implements RequestWrapper.ErrorListener {
    final OrdersFragment fragment;

    OrdersErrorCallback(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        fragment.showToast("请求失败啦");
        fragment.progressBar.setVisibility(View.GONE);
        fragment.listView.onRefreshComplete();
        fragment.updateEmptyView();
    }
}
