/*
 * Posts SmsCodeResult 200 when the server's result code is 200, otherwise 1, for example 0 gives
 * 1. The server message is passed through in both cases.
 */
package seller.register;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

class SmsCodeSuccessListener implements RequestWrapper.ResultListener<ResultBean> {
    final RegisterEventHandler owner;

    SmsCodeSuccessListener(RegisterEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResultBean resultBean) {
        if (resultBean.getResultCode() == 200) {
            owner.bus.post(new SmsCodeResult(200, resultBean.getMsg()));
        } else {
            owner.bus.post(new SmsCodeResult(1, resultBean.getMsg()));
        }
    }
}
