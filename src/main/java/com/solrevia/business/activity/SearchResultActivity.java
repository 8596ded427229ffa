/*
 * Shows goods-library results for a keyword passed in the start intent. The keyword is displayed
 * in the top bar and a `GoodsLibraryFragment` built from it fills the container; with no keyword
 * the screen closes at once.
 */
package com.solrevia.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.fragment.GoodsLibraryFragment;

public class SearchResultActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	public static final String EXTRA_KEYWORD = "key_word";
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_layout);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.search_layout).setOnClickListener(this);

		keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
		// Without a keyword there is nothing to search, so the screen closes before any fragment
		// is added.
		if (TextUtils.isEmpty(keyword)) {
			finish();
		} else {
			((TextView) findViewById(R.id.editor)).setText(keyword);
			// After recreation the fragment manager restores the fragment, so it is only added on
			// a fresh start.
			if (savedInstanceState == null) {
				getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.container_layout,
								GoodsLibraryFragment.newInstanceByName(keyword))
						.commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		// Tapping the search bar goes back, just like the back button.
		case R.id.search_layout:
			super.onBackPressed();
			break;
		}
	}

	public static void start(Context context, String keyword) {
		Intent intent = new Intent(context, SearchResultActivity.class);
		intent.putExtra(EXTRA_KEYWORD, keyword);
		context.startActivity(intent);
	}
}
