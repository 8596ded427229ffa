/*
 * Posts RegisterStep1Result 200 when the server's result code is 200 and 1 for any other code, for
 * example 0 gives 1. The server message is carried in both cases.
 */
package seller.register;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

class RegisterStep1SuccessListener implements RequestWrapper.ResultListener<ResultBean> {
    final RegisterEventHandler owner;

    RegisterStep1SuccessListener(RegisterEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResultBean resultBean) {
        if (resultBean.getResultCode() == 200) {
            owner.bus.post(new RegisterStep1Result(200, resultBean.getMsg()));
        } else {
            owner.bus.post(new RegisterStep1Result(1, resultBean.getMsg()));
        }
    }
}
