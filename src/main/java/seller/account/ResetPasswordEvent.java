/*
 * Holds the user name and password that the reset request sends as form fields.
 */
package seller.account;

public class ResetPasswordEvent {
    public String password;
    public String userName;

    public ResetPasswordEvent(String password, String userName) {
        this.password = password;
        this.userName = userName;
    }
}
