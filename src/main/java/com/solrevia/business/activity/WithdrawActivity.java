/*
 * Withdrawal screen host. It sets up a back title bar titled 提现 around the withdraw layout, and on
 * first creation it adds WithdrawFragment to the layout's frame.
 */
package com.solrevia.business.activity;

import android.os.Bundle;

import com.solrevia.business.R;
import com.solrevia.business.fragment.WithdrawFragment;
import couplet.BackTitleBar;

public class WithdrawActivity extends BaseFragmentActivity {
	/**
	 * 可提现余额参数
	 */
	public static final String COUNT_BALANCE_KEY = "count_balance";
	/**
	 * 可提现余额
	 */
	public String countBalance;

	private BackTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar = new BackTitleBar(this);
		titleBar.beforeSetContent();

		setContentView(R.layout.withdraw_layout);
		titleBar.afterSetContent();

		// Called after afterSetContent; the override runs the base setup first and then sets the
		// 提现 title.
		setupTitleBar();

		// WithdrawFragment fills frame_container; after recreation the fragment manager restores it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new WithdrawFragment()).commit();
		}
	}
	
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTitle("提现");
	}
}
