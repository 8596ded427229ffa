/*
 * Maps a shelve-update reply to one UpdateShelvesResult on the handler's bus. Code 200 echoes the
 * request's position and new shelve state, 100 is passed through, and any other code becomes 1.
 */
package app.goods;

import com.android.volley.Response;
import com.solrevia.business.bean.ResultBean;

class UpdateShelvesListener implements Response.Listener<String> {

    final GoodsHandler handler;
    final UpdateShelvesParams request;

    UpdateShelvesListener(GoodsHandler handler, UpdateShelvesParams params) {
        this.handler = handler;
        this.request = params;
    }

    @Override
    public void onResponse(String s) {
        ResultBean result = new ResultBean(s);
        if (result.getResultCode() == 200) {
            // Both values come back from the strings that UpdateShelvesParams stored; for example,
            // "2" and "1" parse to position 2 and isShelves 1.
            handler.bus.post(new UpdateShelvesResult(200, Integer.valueOf(request.params.get("position")), Integer.valueOf(request.params.get("isShelves"))));
        } else if (result.getResultCode() == 100) {
            handler.bus.post(new UpdateShelvesResult(100));
        } else {
            handler.bus.post(new UpdateShelvesResult(1));
        }
    }
}
