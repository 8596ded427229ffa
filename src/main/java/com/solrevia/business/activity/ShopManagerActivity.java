/*
 * Shop-management screen: a back title bar titled 店铺管理 above a container that holds ShopFragment.
 */
package com.solrevia.business.activity;

import android.os.Bundle;

import com.solrevia.business.R;
import com.solrevia.business.fragment.ShopFragment;
import couplet.BackTitleBar;

public class ShopManagerActivity extends BaseFragmentActivity {

	private BackTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = new BackTitleBar(this);
		titleBar.beforeSetContent();
		setContentView(R.layout.shop_manager_layout);
		titleBar.afterSetContent();
		// Runs after the layout and title bar are in place; the override does the base setup first
		// and then sets the 店铺管理 title.
		setupTitleBar();
		// Only on first creation, so a recreated activity keeps the restored ShopFragment instead
		// of gaining a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.container_layout, new ShopFragment()).commit();
		}
	}
	
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTitle("店铺管理");
	}
	
}
