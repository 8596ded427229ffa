/*
 * Builds the form fields for changing a goods item's shelve state. The position is stored with
 * them so that UpdateShelvesListener can echo it back.
 */
package app.goods;

import app.base.ParamsEvent;

public class UpdateShelvesParams extends ParamsEvent {
    public UpdateShelvesParams(String token, int goodsId, int isShelves, int position) {
        params.put("token", token);
        params.put("goodsId", String.valueOf(goodsId));
        params.put("isShelves", String.valueOf(isShelves));
        params.put("position", String.valueOf(position));
    }
}
