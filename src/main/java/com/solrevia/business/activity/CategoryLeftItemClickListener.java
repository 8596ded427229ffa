/*
 * Handles a tap on the left category list. It marks the row selected in the adapter, scrolls to
 * it, redraws the list, then requests the subcategories of the tapped category.
 */
package com.solrevia.business.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CategoryLeftItemClickListener implements AdapterView.OnItemClickListener {
    private final CategoryActivity activity;

    CategoryLeftItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("devtag", "onItemClick position = " + position);
        this.activity.listAdapter.setSelectedPosition(position);
        this.activity.listView.setSelection(position);
        this.activity.listAdapter.notifyDataSetChanged();
        // position indexes categoryList directly, so the adapter must show that list in the same
        // order.
        this.activity.requestSubCategories(this.activity.categoryList.get(position).getId());
    }
}
