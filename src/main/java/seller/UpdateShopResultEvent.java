package seller;

import app.base.BaseResult;

import dialog.ShopPropertyDialog;

public class UpdateShopResultEvent extends BaseResult {
    public ShopPropertyDialog.ShopProperty callback;
    public String sellerId;

    public UpdateShopResultEvent(int resultCode, ShopPropertyDialog.ShopProperty callback, String sellerId) {
        super(resultCode);
        this.callback = callback;
        this.sellerId = sellerId;
    }

    /**
     * Used for codes 1 and 2. Here sellerId stays null, but callback is always set.
     */
    public UpdateShopResultEvent(int resultCode, ShopPropertyDialog.ShopProperty callback) {
        super(resultCode);
        this.callback = callback;
    }
}
