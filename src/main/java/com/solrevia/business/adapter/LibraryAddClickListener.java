/*
 * Forwards a tap on a library row's add button to the adapter's OnAddGoodsListener, passing the
 * bean bound when the row was last drawn.
 */
package com.solrevia.business.adapter;

import android.view.View;

import com.solrevia.business.bean.LibraryGoodsBean;

class LibraryAddClickListener implements View.OnClickListener {
    final LibraryGoodsAdapter adapter;
    final LibraryGoodsBean bean;

    LibraryAddClickListener(LibraryGoodsAdapter adapter, LibraryGoodsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.addListener.onAddGoods(bean);
    }
}
