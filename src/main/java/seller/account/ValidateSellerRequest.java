/*
 * POST request to validateSeller whose form body holds the user name and phone number from a
 * SellerValidationData.
 */
package seller.account;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ValidateSellerRequest extends StringRequest {
    final AccountEventHandler owner;
    final SellerValidationData payload;

    ValidateSellerRequest(AccountEventHandler owner, int method, String url, Response.Listener<String> resultListener, Response.ErrorListener errorListener, SellerValidationData payload) {
        super(method, url, resultListener, errorListener);
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("userName", payload.userName);
        params.put("tel", payload.tel);
        return params;
    }
}
