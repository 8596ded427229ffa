/*
 * Posts SubmitRegistrationResult 200 when the server's result code is 200 and 1 for any other
 * value, for example result code 500 gives 1. The server message is kept either way.
 */
package seller.register;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

class SubmitRegistrationSuccessListener implements RequestWrapper.ResultListener<ResultBean> {
    final RegisterEventHandler owner;

    SubmitRegistrationSuccessListener(RegisterEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResultBean resultBean) {
        if (resultBean.getResultCode() == 200) {
            owner.bus.post(new SubmitRegistrationResult(200, resultBean.getMsg()));
        } else {
            owner.bus.post(new SubmitRegistrationResult(1, resultBean.getMsg()));
        }
    }
}
