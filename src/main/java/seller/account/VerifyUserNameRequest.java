/*
 * POST request to validateSellerName whose only form field is the user name.
 */
package seller.account;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class VerifyUserNameRequest extends StringRequest {
    final AccountEventHandler owner;
    final VerifyUserNameEvent payload;

    VerifyUserNameRequest(AccountEventHandler owner, int method, String url, Response.Listener<String> resultListener, Response.ErrorListener errorListener, VerifyUserNameEvent payload) {
        super(method, url, resultListener, errorListener);
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("userName", payload.userName);
        return params;
    }
}
