package seller;

import com.android.volley.toolbox.aa_2;

import network.RequestException;
import network.ResponseCallbacks;

import java.util.HashMap;
import java.util.Map;

class TokenRequest extends aa_2 {
    final ShopController controller;
    final ShopRequestEvent event;

    TokenRequest(ShopController controller, int method, String url, ResponseCallbacks.SuccessListener listener,
                 ResponseCallbacks.FailureListener errorListener, ShopRequestEvent event) {
        super(method, url, listener, errorListener);
        this.controller = controller;
        this.event = event;
    }

    /**
     * The body parameters are rebuilt on each call and hold only the token of the event given at
     * construction.
     */
    @Override
    protected Map<String, String> r() throws RequestException {
        Map<String, String> params = new HashMap<>();
        params.put("token", event.token);
        return params;
    }

}
