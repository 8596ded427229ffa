/*
 * Shop-type lookup outcome. shopTypes is filled only by the three-argument constructor used on
 * success and is null otherwise.
 */
package seller.register;

import com.solrevia.business.bean.ShopType;

import java.util.List;

public class ShopTypesResult extends app.base.BaseResult {
    public List<ShopType> shopTypes;

    public ShopTypesResult(int code, String msg, List<ShopType> shopTypes) {
        super(code, msg);
        this.shopTypes = shopTypes;
    }

    public ShopTypesResult(int code, String msg) {
        super(code, msg);
    }
}
