/*
 * Pull-to-refresh listener for BillsActivity's list view, receiving both the pull-down and pull-up
 * gestures. Both handlers have empty bodies, so a pull starts no load from here.
 */
package com.solrevia.business.activity;

import android.widget.ListView;

import com.solrevia.business.view.pulltorefresh.PullToRefreshBase;

class BillsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BillsActivity activity;

    BillsRefreshListener(BillsActivity activity) {
        this.activity = activity;
    }

    @Override // com.solrevia.business.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override // com.solrevia.business.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
