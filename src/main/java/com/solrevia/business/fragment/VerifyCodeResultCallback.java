/*
 * Handles the verification-code response: when checkResult accepts it, the server's message is
 * shown as a toast; otherwise this callback does nothing more.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

class VerifyCodeResultCallback implements RequestWrapper.ResultListener<ResultBean> {
    final VerfyCodeFragment fragment;

    VerifyCodeResultCallback(VerfyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultBean result) {
        if (fragment.checkResult(result)) {
        	fragment.showToast(result.getMsg());
        }
    }
}
