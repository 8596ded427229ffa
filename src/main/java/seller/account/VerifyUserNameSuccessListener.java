/*
 * Parses the raw response into a ResultBean and posts VerifyUserNameResult 200 when its result
 * code is 200, otherwise 1. It forwards the server message either way.
 */
package seller.account;

import com.android.volley.Response;
import com.solrevia.business.bean.ResultBean;

class VerifyUserNameSuccessListener implements Response.Listener<String> {
    final AccountEventHandler owner;

    VerifyUserNameSuccessListener(AccountEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        ResultBean resultBean = new ResultBean(result);
        if (resultBean.getResultCode() == 200) {
            owner.bus.post(new VerifyUserNameResult(200, resultBean.getMsg()));
        } else {
            owner.bus.post(new VerifyUserNameResult(1, resultBean.getMsg()));
        }
    }
}
