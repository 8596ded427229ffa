/*
 * Any Volley error on the goods list request becomes a GoodsListResult with code 1 and no goods
 * list.
 */
package app.goods;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GoodsListErrorListener implements Response.ErrorListener {

    final GoodsHandler handler;

    GoodsListErrorListener(GoodsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handler.bus.post(new GoodsListResult(1));
    }
}
