/*
 * Any Volley error posts LoginResult code 2. This keeps it apart from code 1, which LoginListener
 * posts for a reply with any code other than 200.
 */
package app.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {

    final LoginHandler handler;

    LoginErrorListener(LoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handler.bus.post(new LoginResult(2));
    }
}
