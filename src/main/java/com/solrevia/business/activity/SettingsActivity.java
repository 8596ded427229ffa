/*
 * Hosts SettingsFragment in a plain frame under a back title bar whose left button shows the
 * cancel string.
 */
package com.solrevia.business.activity;

import android.os.Bundle;

import com.solrevia.business.R;
import com.solrevia.business.fragment.SettingsFragment;
import couplet.BackTitleBar;

public class SettingsActivity extends BaseFragmentActivity {

	private BackTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = new BackTitleBar(this);
		// The title bar calls wrap setContentView: beforeSetContent runs before the layout is set,
		// afterSetContent after it.
		titleBar.beforeSetContent();
		setContentView(R.layout.activity_fragment_frame);
		titleBar.afterSetContent();
		titleBar.setLeftText(R.string.btn_cancel);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content, new SettingsFragment()).commit();
		}
	}

}
