/*
 * Shows the password recovery screen: a back title bar, with VerifyUserNameFragment placed in the
 * container as the first step.
 */
package com.solrevia.business.activity;

import android.os.Bundle;

import com.solrevia.business.R;
import com.solrevia.business.fragment.VerifyUserNameFragment;

import couplet.BackTitleBar;

public class FrogetPasswordActivity extends BaseFragmentActivity {

	private BackTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = new BackTitleBar(this);
		titleBar.beforeSetContent();
		setContentView(R.layout.froget_password);
		titleBar.afterSetContent();
		setupTitleBar();
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, so adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container_layout, new VerifyUserNameFragment())
					.commit();
		}
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTitle("找回密码");
	}
}
