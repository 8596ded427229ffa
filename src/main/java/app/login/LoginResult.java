/*
 * Login outcome for subscribers. The seller field is set only with code 200, and message only with
 * code 1 from LoginListener. Code 2 from errors carries neither.
 */
package app.login;

import com.solrevia.business.bean.Seller;

import app.base.BaseResult;

public class LoginResult extends BaseResult {
    public Seller seller;
    public String message;

    public LoginResult(int resultCode, String message) {
        super(resultCode);
        this.message = message;
    }

    public LoginResult(int resultCode) {
        super(resultCode);
    }

    public LoginResult(int resultCode, Seller s) {
        super(resultCode);
        seller = s;
    }
}
