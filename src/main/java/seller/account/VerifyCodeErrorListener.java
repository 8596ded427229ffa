/*
 * Reports any Volley failure of the code check as a VerifyCodeResult with code 2 and a null
 * message.
 */
package seller.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VerifyCodeErrorListener implements Response.ErrorListener {
    final AccountEventHandler owner;

    VerifyCodeErrorListener(AccountEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.bus.post(new VerifyCodeResult(2));
    }
}
