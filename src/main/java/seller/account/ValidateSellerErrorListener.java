package seller.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure callback for the validateSeller request.
 */
class ValidateSellerErrorListener implements Response.ErrorListener {
    final AccountEventHandler owner;

    ValidateSellerErrorListener(AccountEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
