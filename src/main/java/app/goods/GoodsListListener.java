/*
 * Decodes a goods list reply. On code 200, Gson reads the data as a list of GoodsList, which is
 * posted with whether the request asked for shelved goods. Code 100 and any other code post a
 * result with no list, carrying 100 or 1.
 */
package app.goods;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.solrevia.business.bean.GoodsList;
import com.solrevia.business.bean.ResultBean;

import java.util.List;

class GoodsListListener implements Response.Listener<String> {

    final GoodsHandler handler;
    final GoodsListParams request;

    GoodsListListener(GoodsHandler handler, GoodsListParams params) {
        this.handler = handler;
        this.request = params;
    }

    @Override
    public void onResponse(String s) {
        ResultBean result = new ResultBean(s);
        if (result.getResultCode() == 200) {
            Gson g = new Gson();
            List<GoodsList> list = g.fromJson(result.getData(), new GoodsListTypeToken(this).getType());
            // This is true only when the request's isShelves was exactly "1". A value of "0" or
            // null gives false.
            handler.bus.post(new GoodsListResult(200, list, "1".equals(request.params.get("isShelves"))));
        } else if (result.getResultCode() == 100) {
            handler.bus.post(new GoodsListResult(100));
        } else {
            handler.bus.post(new GoodsListResult(1));
        }
    }
}
