/*
 * Receives the class picked in GoodsClassDialog for EditGoodsActivity, showing its name and
 * storing it as selectedClass; a null pick is ignored and the earlier selection stays.
 */
package com.solrevia.business.activity;

import com.solrevia.business.bean.GoodsClass;

import dialog.GoodsClassDialog;

class GoodsClassSelectCallback implements GoodsClassDialog.ClassSelectListener {
	final EditGoodsActivity activity;
	GoodsClassSelectCallback(EditGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClassSelected(GoodsClass goodsClass) {
		if (goodsClass != null) {
			activity.propertySelectedView.setText(goodsClass.getClassName());
			activity.selectedClass = goodsClass;
		}
	}
}
