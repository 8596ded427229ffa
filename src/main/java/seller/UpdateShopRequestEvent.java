package seller;

import app.base.ParamsEvent;

import dialog.ShopPropertyDialog;

import java.util.Map;

public class UpdateShopRequestEvent extends ParamsEvent {
    public ShopPropertyDialog.ShopProperty shopProperty;
    public String content;

    /**
     * content is kept apart from params and is echoed back only in a successful result.
     */
    public UpdateShopRequestEvent(ShopPropertyDialog.ShopProperty shopProperty, Map<String, String> params, String content) {
        this.shopProperty = shopProperty;
        this.params.putAll(params);
        this.content = content;
    }
}
