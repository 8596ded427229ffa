/*
 * Walks a merchant through a three-step registration inside one `FrameLayout`, replacing its
 * content at each step and checking the matching radio button as a progress marker. Step one
 * validates user name and passwords, requests an SMS code and posts the first-step event. The
 * listeners attached to its buttons receive this activity and call its package-private methods.
 * Server replies come back as bus events; when `handleResponse` accepts a step result, the next
 * step's layout is inflated.
 */
package com.solrevia.business.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.bean.ShopType;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.SmsCodeTimer;
import couplet.BackTitleBar;
import dialog.ShopPropertiesDialog;
import seller.register.RegisterEventHandler;
import seller.register.RegisterStep1Event;
import seller.register.RegisterStep1Result;
import seller.register.ShopTypesResult;
import seller.register.SmsCodeEvent;
import seller.register.SmsCodeResult;
import seller.register.SubmitRegistrationResult;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
	String phone, userName, password;
	private String passwordAgain;
	private FrameLayout mContainer;
	private RadioButton firstRadio, secondRadio, thirdRadio;
	View firstView;
	private View thirdView;
	View secondView;
	private RegisterEventHandler presenter;
	/**
	 * Passed to the shop-type dialog along with each fetched list; it is created once, so it is
	 * kept between shows.
	 */
	Map<Integer, ShopType> shopTypes = new HashMap<Integer, ShopType>();
	private ShopPropertiesDialog shopTypePicker;
	TextView typePrompt;
	private BackTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = new BackTitleBar(this);
		titleBar.beforeSetContent();
		setContentView(R.layout.layout_register);
		titleBar.afterSetContent();
		titleBar.setTitle("商家注册");

		mContainer = (FrameLayout) findViewById(R.id.container);
		firstRadio = (RadioButton) findViewById(R.id.register_first);
		secondRadio = (RadioButton) findViewById(R.id.register_second);
		thirdRadio = (RadioButton) findViewById(R.id.register_third);
		presenter = new RegisterEventHandler(eventBus, requestHelper, this);
		// Registration always starts at step one.
		initFirstStep();
	}
	
	private void initFirstStep() {
		firstView = getLayoutInflater().inflate(R.layout.layout_register_first,
				null);
		mContainer.addView(firstView);
		firstRadio.setChecked(true);
		firstView.findViewById(R.id.get_code).setOnClickListener(new RegisterGetCodeListener(this));
		firstView.findViewById(R.id.do_next).setOnClickListener(new RegisterCodeVerifyListener(this));
	}

	final void sendVerifyCode() {
		// `NonNullMap` is used for the request parameters instead of a plain map.
		Map<String, String> paramsMap = new NonNullMap<String, String>();
		paramsMap.put("tel", phone);
		requestHelper.post(new SmsCodeEvent(paramsMap));
		// The countdown on the get-code button starts as soon as the request is posted, without
		// waiting for the reply.
		new SmsCodeTimer((Button) firstView.findViewById(R.id.get_code)).start();
	}

	final void submitRegister(String verifyCode) {
		Map<String, String> paramsMap = new NonNullMap<String, String>();
		paramsMap.put("userName", userName);
		paramsMap.put("tel", phone);
		paramsMap.put("code", verifyCode);
		RegisterStep1Event event = new RegisterStep1Event(paramsMap);
		requestHelper.post(event);
	}

	/**
	 * Requires a non-empty user name of at least 4 characters, then two non-empty, equal
	 * passwords. For example, "abc" shows the too-short toast and returns false. The passwords are
	 * only read once the name passes.
	 */
	final boolean validateFirstStep() {
		boolean isValid = false;
		userName = ((EditText) firstView.findViewById(R.id.user_name)).getText().toString();
		if (TextUtils.isEmpty(userName)) {
			showToast("用户名不能为空");
		} else if (userName.length() < 4) {
			showToast("用户名太短");
		} else {
			password = ((EditText) firstView.findViewById(R.id.password)).getText().toString();
			passwordAgain = ((EditText) firstView.findViewById(R.id.password_again)).getText().toString();
			if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)
					|| !password.equals(passwordAgain)) {
				showToast("密码不符合要求");
			} else {
				isValid = true;
			}
		}
		return isValid;
	}

	// second step
	private void initSecondStep() {
		// Only wires the step-two views when they have been inflated.
		if (secondView != null) {
			typePrompt = (TextView) secondView.findViewById(R.id.type_prompt);
			typePrompt.setText("请选择商店类型");
			secondView.findViewById(R.id.shop_type).setOnClickListener(new RegisterShopTypeListener(this));
			secondView.findViewById(R.id.do_next).setOnClickListener(new RegisterSubmitListener(this));
		}
	}

	@Subscribe
	public void dealRegisterVerifyCodeResponse(RegisterStep1Result result) {
		if (handleResponse(result)) {
			// The previous step is removed first so that the container holds a single step.
			mContainer.removeAllViews();
			secondView = getLayoutInflater().inflate(
					R.layout.layout_register_second, null);
			secondRadio.setChecked(true);
			mContainer.addView(secondView);
			initSecondStep();
		}
	}

	@Subscribe
	public void dealVerRegisterCodeResponse(SmsCodeResult result) {
		if (handleResponse(result)) {
			// The server message is shown only when the reply is accepted.
			showToast(result.message);
		}
	}

	@Subscribe
	public void dealDoRegisterResponse(SubmitRegistrationResult result) {
		if (handleResponse(result)) {
			mContainer.removeAllViews();
			thirdView = getLayoutInflater().inflate(
					R.layout.layout_register_third, null);
			thirdRadio.setChecked(true);
			mContainer.addView(thirdView);
			thirdView.findViewById(R.id.service_phone).setOnClickListener(new ServicePhoneClickListener(this));
		}
	}

	@Subscribe
	public void dealShopPropertiesResponse(ShopTypesResult result) {
		if (handleResponse(result)) {
			// The shop-type picker is built on first use and reused afterwards.
			if (shopTypePicker == null) {
				shopTypePicker = new ShopPropertiesDialog(this,
						new ShopTypeSelectedCallback(this));
			}
			shopTypePicker.show(result.shopTypes, shopTypes);
		}
	}
}
