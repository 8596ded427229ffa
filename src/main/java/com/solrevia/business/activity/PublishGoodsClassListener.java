/*
 * Receives the class picked in GoodsClassDialog, shows its name in propertySelected and stores it
 * as PublishActivity.selectedClass.
 */
package com.solrevia.business.activity;

import com.solrevia.business.bean.GoodsClass;

import dialog.GoodsClassDialog;

class PublishGoodsClassListener implements GoodsClassDialog.ClassSelectListener {
    private final PublishActivity activity;

    PublishGoodsClassListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override // dialog.GoodsClassDialog.ClassSelectListener
    public void onClassSelected(GoodsClass goodsClass) {
        // A null pick keeps the earlier selection and its label unchanged.
        if (goodsClass != null) {
            this.activity.propertySelected.setText(goodsClass.getClassName());
            this.activity.selectedClass = goodsClass;
        }
    }
}
