/*
 * Validation outcome code with the server's message; the message is null on network failure.
 */
package seller.account;

public class ValidateSellerResult extends app.base.BaseResult {
    public String message;

    public ValidateSellerResult(int errorCode, String message) {
        super(errorCode);
        this.message = message;
    }
}
