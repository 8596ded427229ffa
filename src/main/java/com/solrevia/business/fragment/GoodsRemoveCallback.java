/*
 * On a successful remove-from-storage response, drops the selected items from goodsList, hides the
 * footer, ends the activity's selection mode, resets selectedCount and refreshes the adapter.
 */
package com.solrevia.business.fragment;

import android.view.View;

import com.solrevia.business.activity.GoodsActivity;
import com.solrevia.business.bean.GoodsList;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

import java.util.Iterator;

class GoodsRemoveCallback implements RequestWrapper.ResultListener<ResultBean> {
    final GoodsRemoveDialogListener owner;

    GoodsRemoveCallback(GoodsRemoveDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResultBean result) {
        if (owner.fragment.checkResult(result)) {
            // Removing through the Iterator avoids the ConcurrentModificationException that a
            // for-each loop would raise when deleting while iterating.
            Iterator<GoodsList> it = owner.fragment.goodsList.iterator();
            while (it.hasNext()) {
                if (it.next().isSelected()) {
                    it.remove();
                }
            }
            owner.fragment.footerLayout.setVisibility(View.GONE);
            ((GoodsActivity) owner.fragment.getActivity()).exitSelectionMode();
            owner.fragment.selectedCount = 0;
            owner.fragment.goodsAdapter.notifyDataSetChanged();
        }
    }
}
