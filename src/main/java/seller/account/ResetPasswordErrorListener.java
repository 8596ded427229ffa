/*
 * Reports any Volley failure of the password-reset request as a ResetPasswordResult with code 2;
 * the VolleyError itself is not passed on.
 */
package seller.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResetPasswordErrorListener implements Response.ErrorListener {
    final AccountEventHandler owner;

    ResetPasswordErrorListener(AccountEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.bus.post(new ResetPasswordResult(2));
    }
}
