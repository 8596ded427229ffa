/*
 * Collects the form fields for a page of seller goods; every value is stored as a string.
 */
package app.goods;

import app.base.ParamsEvent;

import java.util.Map;

/*
    商品请求参数封装

    @param - token 卖家的token
             startRow 请求数据的其实行
             endRow 请求数据的终止行
             isShelves 是否上架
 */
public class GoodsListParams extends ParamsEvent {

    public GoodsListParams(String token, int startRow, int endRow, String isShelves) {
        params.put("token", token);
        params.put("startRow", String.valueOf(startRow));
        params.put("endRow", String.valueOf(endRow));
        // The caller's string is kept as-is, and GoodsListListener later treats only "1" as
        // shelved.
        params.put("isShelves", isShelves);
    }

    /**
     * Passes a ready field map to ParamsEvent instead of building the four fields.
     */
    public GoodsListParams(Map<String, String> params) {
        super(params);
    }
}
