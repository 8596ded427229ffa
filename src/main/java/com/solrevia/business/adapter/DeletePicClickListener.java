/*
 * Delete button handler for one PublishPicAdapter row. It removes the picture at its captured
 * index, turns the add button back on because a slot is now free, and refreshes the grid.
 */
package com.solrevia.business.adapter;

import android.view.View;

class DeletePicClickListener implements View.OnClickListener {
	final PublishPicAdapter adapter;
	final int position;
	DeletePicClickListener(PublishPicAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.pics.remove(position);
		adapter.setShowAddButton(true);
		adapter.notifyDataSetChanged();
	}
}
