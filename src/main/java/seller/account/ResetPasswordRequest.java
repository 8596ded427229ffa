/*
 * POST request for a password reset whose form body is built from a ResetPasswordEvent.
 */
package seller.account;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ResetPasswordRequest extends StringRequest {
    final AccountEventHandler owner;
    final ResetPasswordEvent credentials;

    ResetPasswordRequest(AccountEventHandler owner, int method, String url, Response.Listener<String> resultListener, Response.ErrorListener errorListener, ResetPasswordEvent credentials) {
        super(method, url, resultListener, errorListener);
        this.owner = owner;
        this.credentials = credentials;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("userName", credentials.userName);
        params.put("password", credentials.password);
        return params;
    }
}
