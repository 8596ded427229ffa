/*
 * Turns a dialog choice into a callback on the adapter's OnGoodsClassActionListener. The index
 * follows the order of GoodsPropertyAdapter.typeNames, so 0 calls onEdit and 1 calls onDelete, and
 * any other index does nothing.
 */
package com.solrevia.business.adapter;

import android.content.DialogInterface;

import com.solrevia.business.bean.GoodsClass;

class EditMenuItemClickListener implements DialogInterface.OnClickListener {
    final EditMenuClickListener menu;

    EditMenuItemClickListener(EditMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // 编辑
                // The GoodsClass is fetched when the item is chosen, so it is whatever sits at the
                // row's position in the list at that moment.
                menu.adapter.listener.onEdit(menu.adapter.goodsClasses
                        .get(menu.position));
                break;
            case 1: // 删除
                menu.adapter.listener.onDelete(menu.adapter.goodsClasses
                        .get(menu.position));
                break;
            default:
                break;
        }
    }
}
