/*
 * Outcome of a password change: the code plus the server's message, which stays null when only a
 * code is given.
 */
package seller.account;

public class ModifyPasswordResult extends app.base.BaseResult {
    public String message;

    public ModifyPasswordResult(int errorCode, String message) {
        super(errorCode);
        this.message = message;
    }

    public ModifyPasswordResult(int errorCode) {
        super(errorCode);
    }
}
