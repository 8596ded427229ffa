/*
 * Parses the raw response into a ResultBean. Result code 200 posts VerifyCodeResult 200 without a
 * message; any other code posts 1 with the server message.
 */
package seller.account;

import com.android.volley.Response;
import com.solrevia.business.bean.ResultBean;

class VerifyCodeSuccessListener implements Response.Listener<String> {
    final AccountEventHandler owner;

    VerifyCodeSuccessListener(AccountEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        ResultBean resultBean = new ResultBean(result);
        if (resultBean.getResultCode() == 200) {
            owner.bus.post(new VerifyCodeResult(200));
        } else {
            owner.bus.post(new VerifyCodeResult(1, resultBean.getMsg()));
        }
    }
}
