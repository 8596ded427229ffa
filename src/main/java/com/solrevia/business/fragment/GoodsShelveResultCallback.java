/*
 * Handles a successful shelve-state change for GoodsFragment: it removes the selected items from
 * goodsList, refreshes the adapter, marks the opposite list in GoodsActivity dirty and clears the
 * selection.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.activity.GoodsActivity;
import com.solrevia.business.bean.GoodsList;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

import java.util.Iterator;

class GoodsShelveResultCallback implements RequestWrapper.ResultListener<ResultBean> {
    final GoodsFragment fragment;

    GoodsShelveResultCallback(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultBean result) {
        fragment.dismissProgress();
        if (fragment.checkResult(result)) {
            Iterator<GoodsList> it = fragment.goodsList.iterator();
            while (it.hasNext()) {
                if (it.next().isSelected()) {
                    it.remove();
                }
            }
            fragment.goodsAdapter.notifyDataSetChanged();
            // Items that left this list now belong to the other one, so that list is flagged for
            // reload: shelfStatus 1 flags the off-sale list, and any other value flags the on-sale
            // list.
            if (fragment.shelfStatus == 1) {
                ((GoodsActivity) fragment.getActivity()).setOffSaleDirty(true);
            } else {
                ((GoodsActivity) fragment.getActivity()).setOnSaleDirty(true);
            }
            fragment.clearSelection();
        }
    }
}
