/*
 * Handles a tap on an order row's action button. OrdersAdapter.bindStatus attaches it only for
 * ORDER_TO_DELIVER, ORDER_TO_RECEIVE and ORDER_RETURN. onClick first notifies the adapter's
 * OnOrderDealListener and then posts an OrderStatusParams to the adapter's AsyncBus. The params
 * carry the token, the order id at the stored position, the position and the status. The remaining
 * statuses post nothing.
 */
package com.solrevia.business.adapter;

import android.view.View;

import app.order.OrderStatusParams;

import com.solrevia.business.bean.OrderIncludeGoods;
import com.solrevia.business.bean.OrderStatus;

class OrderDealClickListener implements View.OnClickListener {
    final OrdersAdapter adapter;
    final OrderStatus status;
    final int position;

    OrderDealClickListener(OrdersAdapter adapter, OrderStatus status, int pos) {
        this.adapter = adapter;
        this.status = status;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onDealTriggered();
        // ORDER_TO_DELIVER passes 4 and ORDER_TO_RECEIVE passes 3 as the extra argument.
        // ORDER_RETURN uses the constructor form without that argument.
        switch (status) {
            case ORDER_TO_PAY:
                break;
            case ORDER_TO_DELIVER:
                // The token and order id are read at click time, so they reflect the adapter's
                // state at that moment.
                adapter.dispatcher.post(new OrderStatusParams(
                        adapter.token, adapter.orders.get(position).getOrderId(),
                        4,
                        position, status));
                break;
            case ORDER_TO_RECEIVE:
                adapter.dispatcher.post(new OrderStatusParams(
                        adapter.token, adapter.orders.get(position).getOrderId(),
                        3,
                        position, status));
                break;
            case ORDER_DELIVERED:
                break;
            case ORDER_CLOSED:
                break;
            case ORDER_FINISHED:
                break;
            case ORDER_RETURN:
                adapter.dispatcher.post(new OrderStatusParams(
                        adapter.token, adapter.orders.get(position).getOrderId(),
                        position, status));
                break;
            case ORDER_CANCELing:
                break;
            case ORDER_UNKNOW:
                break;
        }
    }
}
