/*
 * Opens the details screen for one order. The OrderIncludeGoods captured at bind time is turned
 * into JSON with the adapter's shared Gson and passed as a string to OrdersDetailsActivity.start.
 */
package com.solrevia.business.adapter;

import android.view.View;

import com.solrevia.business.activity.OrdersDetailsActivity;
import com.solrevia.business.bean.OrderIncludeGoods;

class OrderDetailsClickListener implements View.OnClickListener {
    final OrdersAdapter adapter;
    final OrderIncludeGoods goods;

    OrderDetailsClickListener(OrdersAdapter adapter, OrderIncludeGoods goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        String jsonOrder = adapter.gson.toJson(goods);
        OrdersDetailsActivity.start(adapter.context, jsonOrder);
    }
}
