/*
 * Order-deal listener for RecordsFragment that shows its progress indicator when OrdersAdapter
 * signals a deal action.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.adapter.OrdersAdapter;

class RecordsAdapterAltCallback implements OrdersAdapter.OnOrderDealListener {
	final RecordsFragment fragment;

	RecordsAdapterAltCallback(RecordsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDealTriggered() {
		fragment.showProgress();
	}
}
