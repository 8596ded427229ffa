/*
 * Result of the index request. shop is set only alongside code 200 and stays null for codes 100
 * and 1.
 */
package seller;

import app.base.BaseResult;

import com.solrevia.business.bean.ShopBean;

public class ShopResultEvent extends BaseResult {
    public ShopBean shop;

    public ShopResultEvent(int resultCode) {
        super(resultCode);
    }

    public ShopResultEvent(int resultCode, ShopBean shop) {
        super(resultCode);
        this.shop = shop;
    }
}
