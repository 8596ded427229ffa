/*
 * Turns any failed delete-goods request into a DeleteGoodsResult with code 1 on the handler's bus,
 * with no position set.
 */
package app.goods;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteGoodsErrorListener implements Response.ErrorListener {

    final GoodsHandler handler;

    DeleteGoodsErrorListener(GoodsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handler.bus.post(new DeleteGoodsResult(1));
    }
}
