/*
 * Result of the seller-config fetch. seller is set only by the two-argument constructor and stays
 * null otherwise.
 */
package seller;

import app.base.BaseResult;

import com.solrevia.business.bean.Seller;

public class ShopInfoResultEvent extends BaseResult {
    public Seller seller;

    public ShopInfoResultEvent(int resultCode, Seller seller) {
        super(resultCode);
        this.seller = seller;
    }

    public ShopInfoResultEvent(int resultCode) {
        super(resultCode);
    }
}
