/*
 * Gson type token whose generic superclass records ArrayList<ShopType>, so getType yields that
 * full parameterized type for parsing.
 */
package seller.register;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.ShopType;

import java.util.ArrayList;

class ShopTypeListToken extends TypeToken<ArrayList<ShopType>> {
    final ShopTypesSuccessListener owner;

    ShopTypeListToken(ShopTypesSuccessListener owner) {
        this.owner = owner;
    }
}
