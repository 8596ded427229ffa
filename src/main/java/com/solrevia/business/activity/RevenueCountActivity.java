/*
 * Shows the store revenue screen: a titled page that hosts one `RevenueFragment`.
 */
package com.solrevia.business.activity;

import android.os.Bundle;

import com.solrevia.business.R;
import com.solrevia.business.fragment.RevenueFragment;
import couplet.BackTitleBar;

public class RevenueCountActivity extends BaseFragmentActivity {
	private BackTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = new BackTitleBar(this);
		titleBar.beforeSetContent();
		setContentView(R.layout.revenue_count_layout);
		titleBar.afterSetContent();
		setupTitleBar();
		// On recreation the fragment manager restores the fragment itself, so adding it again here
		// would create a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.revenue_layout, new RevenueFragment()).commit();
		}
	}
	
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTitle("门店营收");
	}
}
