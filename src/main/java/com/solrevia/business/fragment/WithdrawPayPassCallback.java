/*
 * When checkResult accepts the pay-password check, the exist flag is copied into payPassExists,
 * and the password dialog opens if it is true.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

import org.json.JSONObject;

class WithdrawPayPassCallback implements RequestWrapper.ResultListener<ResultBean> {
    final WithdrawFragment fragment;

    WithdrawPayPassCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultBean result) {
        if (fragment.checkResult(result)) {
            try {
                // A body that is not JSON or has no boolean exist throws into the empty catch, so
                // no dialog opens.
                JSONObject object = new JSONObject(result.getData());
                fragment.payPassExists = object.getBoolean("exist");
                if (fragment.payPassExists) {
                    fragment.showPasswordDialog();
                }
            } catch (Exception e) {
            }
        }
    }
}
