package seller;

import app.base.ParamsEvent;

import dialog.ShopPropertyDialog;

import java.util.Map;

public class UpdateShopRequestEvent extends ParamsEvent {
    public ShopPropertyDialog.ShopProperty callback;
    public String sellerId;

    /**
     * sellerId is kept apart from params and is echoed back only in a successful result.
     */
    public UpdateShopRequestEvent(ShopPropertyDialog.ShopProperty callback, Map<String, String> params, String sellerId) {
        this.callback = callback;
        this.params.putAll(params);
        this.sellerId = sellerId;
    }
}
