/*
 * Code and message for the outcome of the first registration step.
 */
package seller.register;

public class RegisterStep1Result extends app.base.BaseResult {
    public RegisterStep1Result(int errorCode, String msg) {
        super(errorCode, msg);
    }
}
