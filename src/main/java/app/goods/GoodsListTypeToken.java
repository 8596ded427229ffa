/*
 * Subclass of Gson's TypeToken that fixes the generic type ArrayList<GoodsList>, which getType()
 * returns for decoding.
 */
package app.goods;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.GoodsList;

import java.util.ArrayList;

class GoodsListTypeToken extends TypeToken<ArrayList<GoodsList>> {

    final GoodsListListener listener;

    GoodsListTypeToken(GoodsListListener l) {
        listener = l;
    }
}
