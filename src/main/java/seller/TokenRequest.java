/*
 * Volley string request whose POST body carries the event's token under "token". Volley reads the
 * body params from getParams when it encodes the request.
 */
package seller;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class TokenRequest extends StringRequest {
    final ShopController controller;
    final ShopRequestEvent event;

    TokenRequest(ShopController controller, int method, String url, Response.Listener listener,
                 Response.ErrorListener errorListener, ShopRequestEvent event) {
        super(method, url, listener, errorListener);
        this.controller = controller;
        this.event = event;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A new map is built on each call, so the token is read from the event whenever getParams
        // runs.
        Map<String, String> params = new HashMap<>();
        params.put("token", event.token);
        return params;
    }

}
