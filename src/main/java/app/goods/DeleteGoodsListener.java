/*
 * Reads the result code of the delete reply and posts one DeleteGoodsResult on the handler's bus.
 * Code 200 carries the row position echoed from the request, code 100 is passed through, and any
 * other code becomes 1.
 */
package app.goods;

import com.android.volley.Response;
import com.solrevia.business.bean.ResultBean;

class DeleteGoodsListener implements Response.Listener<String> {

    final GoodsHandler handler;
    final DeleteGoodsParams request;

    DeleteGoodsListener(GoodsHandler handler, DeleteGoodsParams params) {
        this.handler = handler;
        this.request = params;
    }

    @Override
    public void onResponse(String s) {
        ResultBean result = new ResultBean(s);
        if (result.getResultCode() == 200) {
            // DeleteGoodsParams stored the position as text, so position 4 travels as "4" and is
            // parsed back to 4 here.
            handler.bus.post(new DeleteGoodsResult(200, Integer.valueOf(request.params.get("position"))));
        } else if (result.getResultCode() == 100) {
            handler.bus.post(new DeleteGoodsResult(100));
        } else {
            handler.bus.post(new DeleteGoodsResult(1));
        }
    }
}
