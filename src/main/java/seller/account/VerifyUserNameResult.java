/*
 * Name-check outcome. The message holds the server's text and stays null for the code-only
 * network-failure result.
 */
package seller.account;

public class VerifyUserNameResult extends app.base.BaseResult {
    public String message;

    public VerifyUserNameResult(int errorCode, String message) {
        super(errorCode);
        this.message = message;
    }

    public VerifyUserNameResult(int errorCode) {
        super(errorCode);
    }
}
