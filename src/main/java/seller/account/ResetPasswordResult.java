/*
 * Outcome of a password reset; it carries only the code and no server message.
 */
package seller.account;

public class ResetPasswordResult extends app.base.BaseResult {
    public ResetPasswordResult(int errorCode) {
        super(errorCode);
    }
}
