/*
 * Handles a tap on a row of the bills filter popup: closes the popup, puts that row's title into
 * the activity's state title and shows a fixed toast.
 */
package com.solrevia.business.activity;

import android.view.View;
import android.widget.AdapterView;

class BillsFilterItemClickListener implements AdapterView.OnItemClickListener {
    final BillsActivity activity;
    /**
     * Kept by reference, so later changes to the caller's array show up here.
     */
    private final String[] titles;

    BillsFilterItemClickListener(BillsActivity activity, String[] titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.filterPopup.dismiss();
        // position indexes titles, so titles needs one entry per popup row.
        this.activity.titleState.setText(this.titles[position]);
        this.activity.showToast("没问题的");
    }
}
