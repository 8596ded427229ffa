/*
 * A StringRequest that supplies the login form fields itself instead of taking a params map.
 * Volley calls getParams when it builds a POST body, so credentials must be set before the request
 * is queued.
 */
package app.login;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {

    final LoginHandler handler;
    final LoginCredentials credentials;

    LoginRequest(LoginHandler handler, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, LoginCredentials credentials) {
        super(method, url, listener, errorListener);
        this.handler = handler;
        this.credentials = credentials;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A new map is built on each call, reading the credentials fields at the time Volley asks.
        Map<String, String> m = new HashMap<>();
        m.put("userName", credentials.userName);
        m.put("password", credentials.password);

        return m;
    }
}
