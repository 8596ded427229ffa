/*
 * Parses the raw response into a ResultBean and posts ValidateSellerResult 200 on result code 200,
 * otherwise 1. In both cases it forwards the server message.
 */
package seller.account;

import com.android.volley.Response;
import com.solrevia.business.bean.ResultBean;

class ValidateSellerSuccessListener implements Response.Listener<String> {
    final AccountEventHandler owner;

    ValidateSellerSuccessListener(AccountEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        ResultBean resultBean = new ResultBean(result);
        if (resultBean.getResultCode() == 200) {
            owner.bus.post(new ValidateSellerResult(200, resultBean.getMsg()));
        } else {
            owner.bus.post(new ValidateSellerResult(1, resultBean.getMsg()));
        }
    }
}
