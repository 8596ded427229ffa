/*
 * Handles a tap on a search-history row. It reads the "name" entry of the adapter's Map item at
 * that position and runs SearchActivity.search with it.
 */
package com.solrevia.business.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SearchHistoryClickListener implements AdapterView.OnItemClickListener {
    private final SearchActivity activity;

    SearchHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be Maps holding a String under "name"; anything else makes
        // these casts throw.
        String name = (String) ((Map) parent.getAdapter().getItem(position)).get("name");
        this.activity.search(name);
    }
}
