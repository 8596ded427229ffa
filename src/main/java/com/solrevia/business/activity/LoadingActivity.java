/*
 * Shows a swipe guide of three splash images, with a start button on the last page that moves on
 * to login or the main screen. The button clears the first_start flag. It opens LoginActivity when
 * the saved business name or token is empty; otherwise it opens MainActivity with the stored work
 * time, shop image and grade range. The preferences file is the same named file that LoginActivity
 * writes after a successful login.
 */
package com.solrevia.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrevia.business.R;
import com.solrevia.business.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends BaseActivity implements View.OnClickListener {

	private SharedPreferences preferences;
	public static final int DEFAULT_PAGE = 2;
	private List<Integer> splashImages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE);
		setContentView(R.layout.loading);

		loadSplashImages();
		HackyViewPager viewPager = (HackyViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new GuidePagerAdapter(this, splashImages));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_button:
			// commit writes synchronously, so the flag is on disk before navigation.
			preferences.edit().putBoolean("first_start", false).commit();
			String business = preferences.getString("business_name", "");
			String token = preferences.getString("user_token", "");
			if (TextUtils.isEmpty(business) || TextUtils.isEmpty(token)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				// These defaults apply when a key was never written.
				String worktime = preferences.getString("work_time", "0:00-0:00");
				String shopImageUrl = preferences.getString("shop_img_url", "");
				String gradeRange = preferences.getString("grade_range", "0");
				MainActivity.start(this, business, worktime, shopImageUrl, gradeRange);
			}
			// Finishing keeps Back from returning to the guide.
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Fills the list only once, so calling it from both onCreate and the adapter constructor adds
	 * no duplicates.
	 */
	private void loadSplashImages() {
		if (splashImages == null) {
			splashImages = new ArrayList<Integer>();
			splashImages.add(R.mipmap.splash_1);
			splashImages.add(R.mipmap.splash_2);
			splashImages.add(R.mipmap.splash_3);
		}
	}

	class GuidePagerAdapter extends PagerAdapter {

		private Context context;
		private List<Integer> images;

		public GuidePagerAdapter(Context context, List<Integer> images) {
			loadSplashImages();
			this.context = context;
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			// Only the last page gets the start button, e.g. with three images position 2 shows
			// the image plus the button.
			if (position == getCount() - 1) {
				RelativeLayout rl = new RelativeLayout(context);
				rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

				ImageView iv = new ImageView(context);
				iv.setBackgroundResource(images.get(position));
				rl.addView(iv, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

				Button button = new Button(context);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				button.setBackgroundResource(R.drawable.splash_login_btn);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// Bottom margin is the dimension resource plus 10% of screen height, e.g. 16px
				// plus 192px on a 1920px screen gives 208px.
				params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_bottom) + (int) (getScreenHeight() * 0.1);
				// This id is what the switch in onClick matches.
				button.setId(R.id.start_button);
				button.setOnClickListener(LoadingActivity.this);
				rl.addView(button, params);
				view = rl;
			} else {
				ImageView iv = new ImageView(context);
				iv.setBackgroundResource(images.get(position));
				view = iv;
			}
			container.addView(view, 0);
			// The returned view doubles as the page key, matching the identity check in
			// isViewFromObject.
			return view;
		}

		private int getScreenHeight() {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			return metrics.heightPixels;
		}
	}
}
