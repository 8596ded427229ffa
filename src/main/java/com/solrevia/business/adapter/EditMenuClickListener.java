/*
 * Opens a choice dialog for one goods-class row. GoodsPropertyAdapter attaches one per row with
 * its position, and the chosen index goes to EditMenuItemClickListener, which reads the adapter
 * and position back through this object.
 */
package com.solrevia.business.adapter;

import android.app.AlertDialog;
import android.view.View;

class EditMenuClickListener implements View.OnClickListener {
    final GoodsPropertyAdapter adapter;
    final int position;
    EditMenuClickListener(GoodsPropertyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // 弹出菜单
        new AlertDialog.Builder(adapter.context,
                AlertDialog.THEME_HOLO_LIGHT)
                .setItems(adapter.typeNames,
                        new EditMenuItemClickListener(this)
                )
                .create().show();
    }
}
