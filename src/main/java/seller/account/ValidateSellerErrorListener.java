package seller.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure callback for the validateSeller request: a network failure posts code 2.
 */
class ValidateSellerErrorListener implements Response.ErrorListener {
    final AccountEventHandler owner;

    ValidateSellerErrorListener(AccountEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.bus.post(new ValidateSellerResult(2, null));
    }
}
