/*
 * When MoveGoodsDialog reports a successful move, clears the selection on the GoodsFragment
 * reached through the owning GoodsClassCallback.
 */
package com.solrevia.business.fragment;

import dialog.MoveGoodsDialog;

class GoodsClassPickListener implements MoveGoodsDialog.MoveGoodsListener {
    final GoodsClassCallback owner;

    GoodsClassPickListener(GoodsClassCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.fragment.clearSelection();
    }
}
