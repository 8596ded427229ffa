/*
 * Confirm-button listener for the remove dialog: it dismisses the dialog and queues a POST to the
 * remove-from-storage endpoint, routing the reply to GoodsRemoveCallback or
 * GoodsRemoveErrorCallback.
 */
package com.solrevia.business.fragment;

import android.content.DialogInterface;

import com.android.volley.Request;
import com.solrevia.business.utils.RequestWrapper;
import network.RequestManager;

import java.util.Map;

class GoodsRemoveDialogListener implements DialogInterface.OnClickListener {
    final GoodsFragment fragment;
    /**
     * Raw Map built by the caller and passed as-is to RequestWrapper as the request parameters.
     */
    final Map params;

    GoodsRemoveDialogListener(GoodsFragment fragment, Map params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RequestWrapper request = new RequestWrapper(fragment.getActivity(), Request.Method.POST,
                "https://api.store.example/api/seller/removeFromStorage", new GoodsRemoveCallback(this),
                new GoodsRemoveErrorCallback(this), params);
        RequestManager.getInstance(fragment.getActivity()).add(request);
    }
}
