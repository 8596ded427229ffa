package seller;

import app.base.BaseResult;

import dialog.ShopPropertyDialog;

public class UpdateShopResultEvent extends BaseResult {
    public ShopPropertyDialog.ShopProperty shopProperty;
    public String content;

    public UpdateShopResultEvent(int resultCode, ShopPropertyDialog.ShopProperty shopProperty, String content) {
        super(resultCode);
        this.shopProperty = shopProperty;
        this.content = content;
    }

    /**
     * Used for codes 1 and 2. Here content stays null, but shopProperty is always set.
     */
    public UpdateShopResultEvent(int resultCode, ShopPropertyDialog.ShopProperty shopProperty) {
        super(resultCode);
        this.shopProperty = shopProperty;
    }
}
