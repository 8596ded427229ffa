/*
 * Splash screen. It enables Umeng push with the application's registration callback and shows the
 * welcome background. It then reads the previously stored version code and the current one, and
 * after one second hands both to WelcomeRedirectTask.
 */
package com.solrevia.business.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.umeng.message.PushAgent;
import com.solrevia.business.R;
import com.solrevia.business.ZJApplication;
import com.solrevia.business.utils.AppUtils;

public class WelcomeActivity extends BaseActivity {

	private static final String TAG = WelcomeActivity.class.getSimpleName();

	/**
	 * 背景图
	 */
	private ImageView backgroundView;

	SharedPreferences preferences;

	private PushAgent pushAgent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);

		pushAgent = PushAgent.getInstance(this);
		pushAgent.enable(ZJApplication.registerCallback);

		backgroundView = (ImageView) findViewById(R.id.image);
		backgroundView.setBackgroundResource(R.mipmap.bg_welcome);

		preferences = getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE);
		// Defaults to 0 when nothing has been stored under version_code, as on a first launch.
		int oldVersionCode = preferences.getInt("version_code", 0);
		int versionCode = AppUtils.getVersionCode(this);

		// The Handler is created in onCreate on the main thread, so the redirect task runs on that
		// thread 1000 ms later.
		new Handler().postDelayed(new WelcomeRedirectTask(this, versionCode, oldVersionCode), 1000);
	}
}
