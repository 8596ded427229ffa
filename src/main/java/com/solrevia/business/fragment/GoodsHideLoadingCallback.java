/*
 * Error listener for GoodsLibraryFragment requests that only dismisses the progress indicator,
 * leaving the list and empty views as they are and showing no message.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.utils.RequestWrapper;

import com.android.volley.VolleyError;

class GoodsHideLoadingCallback implements RequestWrapper.ErrorListener {

    private final GoodsLibraryFragment fragment;

    GoodsHideLoadingCallback(GoodsLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.dismissProgress();
    }

}
