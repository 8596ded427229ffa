/*
 * Hides progress first; when checkResult accepts the withdraw response, a single transaction hides
 * this WithdrawFragment and adds a new WithdrawShowFragment to frame_container.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.R;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

class WithdrawApplyCallback implements RequestWrapper.ResultListener<ResultBean> {
    final WithdrawFragment fragment;

    WithdrawApplyCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResultBean result) {
        fragment.dismissProgress();
        if (fragment.checkResult(result)) {
        	fragment.getFragmentManager().beginTransaction().hide(fragment).
        	add(R.id.frame_container, new WithdrawShowFragment()).commit();
        }
    }
}
