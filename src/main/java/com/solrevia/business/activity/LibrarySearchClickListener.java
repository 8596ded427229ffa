/*
 * Click listener for GoodsLibraryActivity's search control. It holds only the activity reference,
 * which also serves as the context for starting the search screen.
 */
package com.solrevia.business.activity;

import android.view.View;

class LibrarySearchClickListener implements View.OnClickListener {

	private final GoodsLibraryActivity activity;

	LibrarySearchClickListener(GoodsLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens SearchActivity from the goods library with TYPE_RESULT.
		SearchActivity.start(activity, SearchActivity.TYPE_RESULT);
	}
}
