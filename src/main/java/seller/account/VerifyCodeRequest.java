/*
 * POST request to checkCode that sends the user name, the phone number and the entered code as
 * form fields.
 */
package seller.account;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class VerifyCodeRequest extends StringRequest {
    final AccountEventHandler owner;
    final VerifyCodeEvent payload;

    VerifyCodeRequest(AccountEventHandler owner, int method, String url, Response.Listener<String> resultListener, Response.ErrorListener errorListener, VerifyCodeEvent payload) {
        super(method, url, resultListener, errorListener);
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("userName", payload.userName);
        params.put("tel", payload.tel);
        params.put("code", payload.code);
        return params;
    }
}
