/*
 * Logs a seller in and opens the main screen. The login button is wired to LoginButtonListener, a
 * LoginHandler is built on the shared eventBus and requestHelper, and the answer arrives as a
 * LoginResult in dealLoginResponse. On success, the business name and token go into the
 * application object. The seller's details are written to the same preferences file that
 * LoadingActivity reads on its next start.
 */
package com.solrevia.business.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.ZJApplication;
import com.solrevia.business.bean.Seller;
import com.solrevia.business.view.AutoClearEditView;

import app.login.LoginHandler;
import app.login.LoginResult;
import titlebar.TextTitleBar;

public class LoginActivity extends BaseActivity {
	private static final String TAG = LoginActivity.class.getName();
	private SharedPreferences preferences;
	private TextTitleBar toolbar;

	AutoClearEditView usernameInput;
	AutoClearEditView passwordInput;
	private LoginHandler presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar = new TextTitleBar(this);
		toolbar.beforeSetContent();
		setContentView(R.layout.login);
		toolbar.afterSetContent();
		setupTitleBar();
		usernameInput = (AutoClearEditView) findViewById(R.id.login_username);
		passwordInput = (AutoClearEditView) findViewById(R.id.login_password);
		presenter = new LoginHandler(eventBus, requestHelper, this);
		findViewById(R.id.login_login_button).setOnClickListener(new LoginButtonListener(this));
		findViewById(R.id.forget_pwd).setOnClickListener(new ForgotPasswordClickListener(this));
	}

	@Override
	protected void setupTitleBar() {
		toolbar.setTitle("登录");
		toolbar.hideProgress();
		toolbar.setRightButtonText("注册");
		toolbar.setRightButtonListener(new RegisterNavigationListener(this));
	}

	@Subscribe
	public void dealLoginResponse(LoginResult result) {
		// The progress dialog is dismissed first so it closes in every case. A result arriving
		// after the base class has flagged a timeout is then dropped.
		dismissProgressDialog();
		if (timedOut) {
			return;
		}
		// Code 2 shows a generic failure, code 1 shows the server's message, and any other code is
		// treated as success.
		if (result.code == 2) {
			showToast("登录失败");
		} else if (result.code == 1) {
			showToast(result.message);
		} else {
			Seller seller = result.seller;
			String businessName = seller.getBusinessName();
			String deliveryTime = seller.getDeliveryTime();
			String token = seller.getToken();
			String shopHeadImg = seller.getHeadImg();
			// The grade is stored as its string form, which MainActivity.start and LoadingActivity
			// both use.
			String gradeRange = seller.getGrade().toString();
			int id = seller.getId();

			((ZJApplication) getApplication()).setBusinessName(businessName);
			((ZJApplication) getApplication()).setUserToken(token);
			preferences = getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE);
			// All fields are written in one commit, so they land together before MainActivity
			// starts.
			preferences.edit().putString("business_name", businessName).putString("user_token", token)
					.putString("user_phone", seller.getTel())
					.putString("shop_img_url", shopHeadImg)
					.putString("shop_img_sign_board", seller.getShopBg())
					.putString("shop_introduce", seller.getMark())
					.putString("shop_address", seller.getAddress())
					.putFloat("shop_delivery_distance", seller.getDeliveryRadius().floatValue())
					.putString("work_time", deliveryTime)
					.putFloat("shop_delivery_start_money", seller.getDeliveryMinAmount().floatValue())
					.putFloat("shop_delivery_money", seller.getDeliveryFee().floatValue())
					.putInt("shop_has_debit_note", seller.getIsReceipt())
					.putString("grade_range", gradeRange)
					.putInt("business_id", id).commit();

			MainActivity.start(this, businessName, deliveryTime, shopHeadImg, gradeRange);
			// Finishing removes the login screen from the back stack.
			finish();
		}
	}
}
