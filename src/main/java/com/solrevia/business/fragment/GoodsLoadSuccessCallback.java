/*
 * Handles the goods list response for GoodsLibraryFragment. A checked, non-empty list replaces the
 * fragment's goodsList and is shown through libraryAdapter. A failed check, a null parse or an
 * empty list instead hides the list and loading views and shows the empty view.
 */
package com.solrevia.business.fragment;

import android.view.View;

import com.solrevia.business.bean.LibraryGoodsBean;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.RequestWrapper;

import java.lang.reflect.Type;
import java.util.List;

class GoodsLoadSuccessCallback implements RequestWrapper.ResultListener<ResultBean> {

    final GoodsLibraryFragment fragment;

    GoodsLoadSuccessCallback(GoodsLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultBean result) {
        if (fragment.checkResult(result)) {
            String data = result.getData();
            Type type = new GoodsListTypeToken(this).getType();
            List<LibraryGoodsBean> goodsBeanList = JsonUtils.fromJsonType(data, type);
            // goodsList is cleared only on this branch, so an empty or failed result keeps the
            // previous items in the adapter while the list view is hidden.
            if (goodsBeanList != null && goodsBeanList.size() > 0) {
                fragment.goodsList.clear();
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.loadingView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
                // Clearing first and then adding all keeps goodsList equal to the latest response;
                // notifyDataSetChanged must follow so the adapter redraws from it.
                fragment.goodsList.addAll(goodsBeanList);
                fragment.libraryAdapter.notifyDataSetChanged();
            } else {
                fragment.listView.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.listView.setVisibility(View.GONE);
            fragment.loadingView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

}
