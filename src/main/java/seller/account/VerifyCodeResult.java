/*
 * Code-check outcome. The message is set only through the two-argument constructor and is null
 * otherwise.
 */
package seller.account;

public class VerifyCodeResult extends app.base.BaseResult {
    public String message;

    public VerifyCodeResult(int errorCode) {
        super(errorCode);
    }

    public VerifyCodeResult(int errorCode, String message) {
        super(errorCode);
        this.message = message;
    }
}
