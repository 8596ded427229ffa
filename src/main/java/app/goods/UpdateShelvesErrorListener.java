/*
 * Any Volley error on a shelve update posts an UpdateShelvesResult with code 1, leaving position
 * and isShelves at 0.
 */
package app.goods;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateShelvesErrorListener implements Response.ErrorListener {

    final GoodsHandler handler;

    UpdateShelvesErrorListener(GoodsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handler.bus.post(new UpdateShelvesResult(1));
    }
}
