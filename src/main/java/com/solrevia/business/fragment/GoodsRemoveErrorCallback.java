/*
 * Error listener for the remove request: it shows a failure toast and leaves goodsList, the
 * selection and the footer as they were.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

class GoodsRemoveErrorCallback implements RequestWrapper.ErrorListener {
    final GoodsRemoveDialogListener owner;

    GoodsRemoveErrorCallback(GoodsRemoveDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        owner.fragment.showToast("请求失败");
    }
}
