/*
 * Gson TypeToken subclass that fixes ArrayList<OrderIncludeGoods> as the type getType() returns
 * for decoding an order list.
 */
package app.order;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.OrderIncludeGoods;

import java.util.ArrayList;

class OrdersTypeToken extends TypeToken<ArrayList<OrderIncludeGoods>> {
    final OrdersListListener listener;

    OrdersTypeToken(OrdersListListener l) {
        listener = l;
    }
}
