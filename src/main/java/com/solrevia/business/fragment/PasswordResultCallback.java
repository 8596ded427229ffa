/*
 * When checkResult accepts the password response, the server message is shown as a toast, the
 * activity's result is set and the activity finishes.
 */
package com.solrevia.business.fragment;

import android.app.Activity;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

class PasswordResultCallback implements RequestWrapper.ResultListener<ResultBean> {
    final PasswordFragment fragment;

    PasswordResultCallback(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultBean result) {
        if (fragment.checkResult(result)) {
            fragment.showToast(result.getMsg());
            // Set before finish so that the calling activity receives RESULT_OK in
            // onActivityResult.
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }
}
