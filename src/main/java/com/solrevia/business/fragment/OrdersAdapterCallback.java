/*
 * Listener for OrdersAdapter that shows OrdersFragment's progress indicator when a deal action is
 * triggered; its body matches OrdersAdapterAltCallback.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.adapter.OrdersAdapter;

class OrdersAdapterCallback implements OrdersAdapter.OnOrderDealListener {
    final OrdersFragment fragment;

    OrdersAdapterCallback(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDealTriggered() {
        fragment.showProgress();
    }
}
