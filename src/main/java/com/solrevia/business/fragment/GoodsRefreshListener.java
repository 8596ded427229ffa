/*
 * Starts GoodsFragment.loadGoods only while the fragment's refreshing flag is false, and sets the
 * flag first so that a second pull during a load is ignored.
 */
package com.solrevia.business.fragment;

import android.widget.ListView;

import com.solrevia.business.view.pulltorefresh.PullToRefreshBase;

class GoodsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final GoodsFragment fragment;

    GoodsRefreshListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!fragment.refreshing) {
            fragment.refreshing = true;
            fragment.loadGoods();
        }
    }
}
