/*
 * Gson type token whose superclass argument ArrayList<OrderIncludeGoods> lets OrdersLoadCallback
 * parse the order list despite generic erasure.
 */
package com.solrevia.business.fragment;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.OrderIncludeGoods;

import java.util.ArrayList;

class OrdersTypeToken extends TypeToken<ArrayList<OrderIncludeGoods>> {
    final OrdersLoadCallback owner;

    OrdersTypeToken(OrdersLoadCallback owner) {
        super();
        this.owner = owner;
    }
}
