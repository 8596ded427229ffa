package goods;

import android.util.Log;

import com.android.volley.toolbox.StringRequest;

import e.s_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Publishes goods by sending the token and the pre-serialized goods JSON as form fields.
 */
class PublishRequest extends StringRequest {
        final GoodsHandler owner;
        final GoodsPublishPayload payload;
        final String json;

        PublishRequest(GoodsHandler owner, int method, String url, s_2.b_2<String> listener, s_2.a_2 errorListener, GoodsPublishPayload payload, String json) {
            super(method, url, listener, errorListener);
            this.owner = owner;
            this.payload = payload;
            this.json = json;
        }

        @Override
        protected Map<String, String> r() throws e.a_2 {
            Map<String, String> params = new HashMap<>();
            params.put("token", payload.token);
            params.put("data", json);
            Log.d(GoodsHandler.TAG, "json = " + json);
            return params;
        }
    }
