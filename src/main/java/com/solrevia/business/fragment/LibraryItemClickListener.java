/*
 * Adapter listener that takes the id of the library goods whose add action was tapped and passes
 * it to GoodsLibraryFragment.putInStorage.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.adapter.LibraryGoodsAdapter;
import com.solrevia.business.bean.LibraryGoodsBean;

class LibraryItemClickListener implements LibraryGoodsAdapter.OnAddGoodsListener {
    final GoodsLibraryFragment fragment;

    LibraryItemClickListener(GoodsLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddGoods(LibraryGoodsBean goods) {
        fragment.putInStorage(goods.getId());
    }
}
