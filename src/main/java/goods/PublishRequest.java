/*
 * Volley POST for adding or editing goods that sends its body as form fields. The payload and the
 * goods JSON are prepared by dealPublishRequest before the request is queued.
 */
package goods;

import android.util.Log;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class PublishRequest extends StringRequest {
        final GoodsHandler owner;
        final GoodsPublishPayload payload;
        final String json;

        PublishRequest(GoodsHandler owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, GoodsPublishPayload payload, String json) {
            super(method, url, listener, errorListener);
            this.owner = owner;
            this.payload = payload;
            this.json = json;
        }

        /**
         * Volley calls this when encoding the POST body; it yields two fields, token and the
         * serialized goods under data, and logs the JSON first.
         */
        @Override
        protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
            Map<String, String> params = new HashMap<>();
            params.put("token", payload.token);
            params.put("data", json);
            Log.d(GoodsHandler.TAG, "json = " + json);
            return params;
        }
    }
