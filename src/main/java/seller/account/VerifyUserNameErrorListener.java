/*
 * Turns any Volley failure, including a timeout under the handler's ten-second retry policy, into
 * a VerifyUserNameResult with code 2.
 */
package seller.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VerifyUserNameErrorListener implements Response.ErrorListener {
    final AccountEventHandler owner;

    VerifyUserNameErrorListener(AccountEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.bus.post(new VerifyUserNameResult(2));
    }
}
