package com.solrevia.business.fragment;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrevia.business.bean.OrderIncludeGoods;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

import java.util.List;

/**
 * Parses an order list and passes it to onOrdersLoaded, together with the action this callback
 * was created with.
 */
class OrdersLoadCallback implements RequestWrapper.ResultListener<ResultBean> {
    final OrdersFragment fragment;
    final int action;

    OrdersLoadCallback(OrdersFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onResult(ResultBean result) {
        Gson gson = new Gson();
        List<OrderIncludeGoods> orders = null;
        fragment.responseCode = result.getResultCode();
        Log.d("test_network_date","结果："+result.getResultCode()+result.getData());
        // Only code 200 is parsed. Any other code, or data that is not a list of orders (then
        // counted as 1), still reaches onOrdersLoaded, with orders left null.
        if (fragment.responseCode == 200) {
            try {
                orders = gson.fromJson(result.getData(),
                        new OrdersTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                fragment.responseCode = 1;
            }
        }
        fragment.onOrdersLoaded(orders, action);
    }
}
