/*
 * Handles the bank-list reply for WithdrawAccountActivity by closing the progress dialog and then
 * checking the result. When checkResult passes, it parses the data into BankInfo objects and shows
 * them in a bank picker. The user's choice comes back through BankSelectedCallback.
 */
package com.solrevia.business.activity;

import com.solrevia.business.bean.BankInfo;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.RequestWrapper;

import dialog.BankPickerDialog;

import java.util.List;

class BankListSuccessCallback implements RequestWrapper.ResultListener<ResultBean> {
    /**
     * Package-visible so BankSelectedCallback can reach the activity through this callback.
     */
    final WithdrawAccountActivity activity;

    BankListSuccessCallback(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override // com.solrevia.business.utils.RequestWrapper.ResultListener
    public void onResult(ResultBean result) {
        this.activity.dismissProgressDialog();
        if (this.activity.checkResult(result)) {
            List<BankInfo> bankList = JsonUtils.fromJsonType(result.getData(), new BankInfoListTypeToken(this).getType());
            // The picker is created once and kept on the activity, so later replies reuse the same
            // dialog and listener.
            if (this.activity.bankListHelper == null) {
                this.activity.bankListHelper = new BankPickerDialog(this.activity, new BankSelectedCallback(this));
            }
            // A null or empty parsed list opens no picker, and the user sees nothing.
            if (bankList != null && bankList.size() > 0) {
                this.activity.bankListHelper.show(bankList);
            }
        }
    }
}
