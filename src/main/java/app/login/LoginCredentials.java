/*
 * Login event holding the user name and password that LoginRequest sends as form fields.
 */
package app.login;

public class LoginCredentials {
    public String userName;
    public String password;

    public LoginCredentials(String u, String p) {
        userName = u;
        password = p;
    }
}
