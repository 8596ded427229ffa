/*
 * Two-way refresh listener for OrdersFragment: a pull down calls loadOrders with -1 and a pull up
 * calls it with 0, which lets loadOrders tell the two gestures apart.
 */
package com.solrevia.business.fragment;

import android.widget.ListView;

import com.solrevia.business.view.pulltorefresh.PullToRefreshBase;

class OrdersRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OrdersFragment fragment;

    OrdersRefreshListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadOrders(-1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadOrders(0);
    }
}
