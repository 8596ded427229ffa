/*
 * Lets the search control on the category screen start SearchActivity, with CategoryActivity as
 * the launching context.
 */
package com.solrevia.business.activity;

import android.view.View;

/**
 * Opens search, passing TYPE_RESULT to SearchActivity.start.
 */
class CategorySearchClickListener implements View.OnClickListener {
    private final CategoryActivity activity;

    CategorySearchClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        SearchActivity.start(this.activity, SearchActivity.TYPE_RESULT);
    }
}
