/*
 * Code and server message for the outcome of the final registration step.
 */
package seller.register;

public class SubmitRegistrationResult extends app.base.BaseResult {
    public SubmitRegistrationResult(int errorCode, String msg) {
        super(errorCode, msg);
    }
}
