/*
 * Receives the goods-category response for GoodsFragment, parses it into a GoodsClass list via
 * GoodsClassTypeToken, and opens a MoveGoodsDialog over the selected ids, keeping the dialog in
 * fragment.categoryPicker.
 */
package com.solrevia.business.fragment;

import com.google.gson.Gson;
import com.solrevia.business.bean.GoodsClass;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;
import dialog.MoveGoodsDialog;

import java.util.List;

class GoodsClassCallback implements RequestWrapper.ResultListener<ResultBean> {
    final GoodsFragment fragment;

    GoodsClassCallback(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultBean result) {
        // Runs before checkResult, so the progress indicator also goes away when the result is
        // rejected.
        fragment.dismissProgress();
        if (fragment.checkResult(result)) {
            Gson gson = new Gson();
            List<GoodsClass> goodsClassList = gson.fromJson(result.getData(),
                    new GoodsClassTypeToken(this).getType());
            // With an empty list no dialog is created, and categoryPicker keeps whatever it held
            // before.
            if (goodsClassList.size() > 0) {
                fragment.categoryPicker = new MoveGoodsDialog(fragment.getActivity(),
                        goodsClassList, fragment.getToken(), new GoodsClassPickListener(this));
                fragment.categoryPicker.show(fragment.selectedIds);
            }
        }
    }
}
