/*
 * Code and server message for the outcome of the SMS-code request.
 */
package seller.register;

public class SmsCodeResult extends app.base.BaseResult {
    public SmsCodeResult(int code, String msg) {
        super(code, msg);
    }
}
