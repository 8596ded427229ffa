/*
 * Turns any error handed to it for the password-change request into a ModifyPasswordResult with
 * code 2 and no message, dropping the error details.
 */
package seller.account;

import com.android.volley.VolleyError;
import com.solrevia.business.utils.RequestWrapper;

class ModifyPasswordErrorListener implements RequestWrapper.ErrorListener {
    final AccountEventHandler owner;

    ModifyPasswordErrorListener(AccountEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onError(VolleyError error) {
        owner.bus.post(new ModifyPasswordResult(2));
    }
}
