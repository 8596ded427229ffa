/*
 * Result listener for a GoodsLibraryFragment action: it always dismisses the progress first, then
 * shows the server's message as a toast only when checkResult passes.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

class GoodsResultCallback implements RequestWrapper.ResultListener<ResultBean> {

    private final GoodsLibraryFragment fragment;

    GoodsResultCallback(GoodsLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultBean result) {
        fragment.dismissProgress();
        if (fragment.checkResult(result)) {
            fragment.showToast(result.getMsg());
        }
    }

}
