/*
 * Posts a ShopResultEvent with code 1 when the index request fails, the same code
 * IndexResponseListener uses for an unexpected result code.
 */
package seller;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class IndexErrorListener implements Response.ErrorListener {
    final ShopController controller;

    IndexErrorListener(ShopController controller) {
        this.controller = controller;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        controller.bus.post(new ShopResultEvent(1));
    }
}
