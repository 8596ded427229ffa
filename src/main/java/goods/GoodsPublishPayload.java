/*
 * Bundles the token and goods that dealPublishRequest sends to the add or edit endpoint.
 */
package goods;

import com.solrevia.business.bean.Goods;

/**
 * 商品上传参数
 */
public class GoodsPublishPayload {
    public String token;
    public Goods goods;

    public GoodsPublishPayload(String token, Goods goods) {
        this.token = token;
        this.goods = goods;
    }
}
