/*
 * Click handler that delegates to CategoryActivity.onBackPressed, so the on-screen back control
 * behaves like the system back key.
 */
package com.solrevia.business.activity;

import android.view.View;

class CategoryBackClickListener implements View.OnClickListener {
    private final CategoryActivity activity;

    CategoryBackClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
