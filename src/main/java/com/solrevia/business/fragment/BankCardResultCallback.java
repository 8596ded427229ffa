/*
 * Handles the bank card lookup for MyInfoFragment. It hides the progress and parses the card into
 * the fragment's bankCart. It then either opens withdrawal or starts CartInforActivity, depending
 * on whether a card came back and which view asked.
 */
package com.solrevia.business.fragment;

import com.solrevia.business.R;
import com.solrevia.business.activity.CartInforActivity;
import com.solrevia.business.bean.BankCart;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.RequestWrapper;

class BankCardResultCallback implements RequestWrapper.ResultListener<ResultBean> {

    private final MyInfoFragment fragment;

    /**
     * The id of the clicked view: R.id.count_balance leads to withdrawal, and any other id opens
     * the card page.
     */
    private final int viewId;

    BankCardResultCallback(MyInfoFragment fragment, int viewId) {
        this.fragment = fragment;
        this.viewId = viewId;
    }

    @Override
    public void onResult(ResultBean result) {
        // Runs before checkResult so the progress is hidden even when the result fails the check.
        fragment.dismissProgress();
        if (fragment.checkResult(result)) {
            String data = result.getData();
            fragment.bankCart = JsonUtils.fromJson(data, BankCart.class);
            if (fragment.bankCart!=null) {
                if (R.id.count_balance == viewId) {
                    fragment.goWithdraw();
                } else {
                    CartInforActivity.start(fragment.getActivity(), result.getData());
                }
            } else {
                CartInforActivity.start(fragment.getActivity(), null);
            }
        }
    }
}
