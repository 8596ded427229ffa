/*
 * Handles row actions from GoodsPropertyAdapter. Edit opens the class dialog for that GoodsClass.
 * Delete first asks for confirmation in a Holo-light AlertDialog.
 */
package com.solrevia.business.activity;

import android.app.AlertDialog;

import com.solrevia.business.adapter.GoodsPropertyAdapter;
import com.solrevia.business.bean.GoodsClass;

class PropertyItemListener implements GoodsPropertyAdapter.OnGoodsClassActionListener {

	final GoodsPropertyActivity activity;

	PropertyItemListener(GoodsPropertyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEdit(GoodsClass gc) {
		activity.showClassDialog(gc);
	}

	@Override
	public void onDelete(final GoodsClass gc) {
		// Only the confirm button acts, through GoodsClassDeleteListener, which receives this
		// listener and the class. The cancel button has no listener and just closes the dialog.
		new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setMessage("确认删除")
				.setPositiveButton("确认", new GoodsClassDeleteListener(this, gc)).setNegativeButton("取消", null).create()
				.show();
	}
}
