/*
 * Parses the raw response into a ResultBean and posts ResetPasswordResult 200 when its result code
 * is 200, otherwise 1. The server message is dropped in both cases.
 */
package seller.account;

import com.android.volley.Response;
import com.solrevia.business.bean.ResultBean;

class ResetPasswordSuccessListener implements Response.Listener<String> {
    final AccountEventHandler owner;

    ResetPasswordSuccessListener(AccountEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        ResultBean resultBean = new ResultBean(result);
        if (resultBean.getResultCode() == 200) {
            owner.bus.post(new ResetPasswordResult(200));
        } else {
            owner.bus.post(new ResetPasswordResult(1));
        }
    }
}
