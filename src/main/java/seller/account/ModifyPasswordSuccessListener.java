/*
 * Maps the server's ResultBean for a password change onto a ModifyPasswordResult. Result code 200
 * posts 200 and any other code posts 1, for example 0 gives 1, and both carry the server message.
 */
package seller.account;

import com.google.gson.Gson;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

class ModifyPasswordSuccessListener implements RequestWrapper.ResultListener<ResultBean> {
    final AccountEventHandler owner;

    ModifyPasswordSuccessListener(AccountEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResultBean resultBean) {
        if (resultBean.getResultCode() == 200) {
            Gson gson = new Gson();
            owner.bus.post(new ModifyPasswordResult(200, resultBean.getMsg()));
        } else {
            owner.bus.post(new ModifyPasswordResult(1, resultBean.getMsg()));
        }
    }
}
