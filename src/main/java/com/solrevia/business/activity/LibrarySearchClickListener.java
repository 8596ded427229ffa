package com.solrevia.business.activity;

import android.view.View;

class LibrarySearchClickListener implements View.OnClickListener {

	private final GoodsLibraryActivity activity;

	LibrarySearchClickListener(GoodsLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens SearchActivity from the goods library with argument 1.
		SearchActivity.start(activity, 1);
	}
}
