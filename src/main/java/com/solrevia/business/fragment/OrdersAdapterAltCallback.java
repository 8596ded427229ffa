/*
 * Order-deal listener for OrdersAdapter that shows OrdersFragment's progress indicator when the
 * adapter reports that a deal action has started.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.adapter.OrdersAdapter;

class OrdersAdapterAltCallback implements OrdersAdapter.OnOrderDealListener {
    final OrdersFragment fragment;

    OrdersAdapterAltCallback(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDealTriggered() {
        fragment.showProgress();
    }
}
