/*
 * Carries the user name to be checked by validateSellerName.
 */
package seller.account;

public class VerifyUserNameEvent {
    public String userName;

    public VerifyUserNameEvent(String userName) {
        this.userName = userName;
    }
}
