/*
 * Builds the form fields for a delete: token, goods id and list position, each stored as a string.
 */
package app.goods;

import app.base.ParamsEvent;

public class DeleteGoodsParams extends ParamsEvent {
    public DeleteGoodsParams(String token, int goodsId, int position) {
        params.put("token", token);
        params.put("id", String.valueOf(goodsId));
        // DeleteGoodsListener reads position back from this map to tag its result.
        params.put("position", String.valueOf(position));
    }
}
