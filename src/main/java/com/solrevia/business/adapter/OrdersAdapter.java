/*
 * Renders orders as rows showing creation time, buyer, status, the first goods item with a
 * thumbnail, and the totals, freight and amount paid. For each row, resolveStatus derives an
 * OrderStatus from the order's step, state and return values, and the result is stored back on the
 * order. bindStatus then sets the labels and decides whether the action button shows. The button
 * and row listeners reach into the package-visible fields. Because token is read at click time,
 * setToken should run before any action button is tapped.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrevia.business.R;
import com.solrevia.business.bean.GoodItem;
import com.solrevia.business.bean.OrderIncludeGoods;
import com.solrevia.business.bean.OrderStatus;
import com.solrevia.business.utils.AsyncBus;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrdersAdapter extends BaseAdapter {

    private static final String TAG = OrdersAdapter.class.getSimpleName();
    private int placeholderRes = R.mipmap.img_place_holder;

    /**
     * Inserted before the last dot of the first item's image path to request the small variant.
     */
    private String imageSuffix = "_small";

    private LayoutInflater inflater;
    Context context;
    List<OrderIncludeGoods> orders;
    /**
     * Receives the OrderStatusParams posted by OrderDealClickListener.
     */
    AsyncBus dispatcher;
    OnOrderDealListener listener;
    Gson gson;
    private String keyword;
    String token;

    /**
     * Uses the default locale and time zone and shows each order's creation time down to the
     * second.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public OrdersAdapter(Context context, List<OrderIncludeGoods> orderIncludeGoods,
                         AsyncBus dispatcher, OnOrderDealListener listener){

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.orders = orderIncludeGoods;
        this.dispatcher = dispatcher;
        this.listener = listener;
        // A single Gson instance serves every details listener this adapter creates.
        gson = new Gson();

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders == null ? null : orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrdersViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.orders_view_item, null);
            holder = new OrdersViewHolder();

            holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
            holder.buyerName = (TextView) convertView.findViewById(R.id.buyer_name);
            holder.statusText = (TextView) convertView.findViewById(R.id.orders_statute);
            holder.ivGoods = (ImageView) convertView.findViewById(R.id.good_img);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.priceText = (TextView) convertView.findViewById(R.id.price);
            holder.numText = (TextView) convertView.findViewById(R.id.num);
            holder.moreText = (TextView) convertView.findViewById(R.id.more);

            holder.totalNumText = (TextView) convertView.findViewById(R.id.total_num);
            holder.freightText = (TextView) convertView.findViewById(R.id.freight_charge);
            holder.realPayText = (TextView) convertView.findViewById(R.id.really_pay_money);

            holder.ordersLayout = (LinearLayout) convertView.findViewById(R.id.orders_layout);
            // 状态按钮布局
            holder.dealLayout = (RelativeLayout) convertView.findViewById(R.id.deal_layout);
            holder.dealButton = (Button) convertView.findViewById(R.id.deal_button);
            holder.lastDivider = convertView.findViewById(R.id.last_divider);

            convertView.setTag(holder);
        } else {
            holder = (OrdersViewHolder) convertView.getTag();
        }
        // Visibility is reset on every bind, and bindStatus then sets the button's final
        // visibility from the status.
        holder.lastDivider.setVisibility(View.VISIBLE);
        holder.dealLayout.setVisibility(View.VISIBLE);
        holder.dealButton.setVisibility(View.VISIBLE);
        OrderIncludeGoods order = orders.get(position);
        // 下单时间
        long addTime = order.getCreateTime();
        holder.orderTime.setText(dateFormat
                .format(new Date(addTime)));

        holder.buyerName.setText(order.getMemberName());

        // 订单状态
        OrderStatus orderStatus = resolveStatus(order.getOrderStep(), order.getOrderState(), order.getReturnState());
        // Written onto the same order object that OrderDetailsClickListener later serializes.
        order.setOrderStatus(orderStatus);
        bindStatus(orderStatus, holder, position);

        // 商品信息
        List<GoodItem> goodItems = order.getGoodItems();
        // 对于其中第0项用缩略图展示，并显示商品名称，单位和价格
        GoodItem goodItem = goodItems.get(0);
        // Only item 0 is shown, so getGoodItems must be non-empty or get(0) throws.
        holder.contentText.setText(goodItem.getGoodsName());
        holder.moreText.setText(goodItem.getUnit());
        // A null price, delivery fee or amount makes these toString calls throw.
        holder.priceText.setText("￥" + goodItem.getPrice().toString());
        holder.numText.setText("×" + goodItem.getBuyNum());
        // 缩略图
        String path = toSmallImagePath(goodItem.getGoodsImg());
        // Unlike GoodsListAdapter, the path is not split on commas; only the suffix is added.
        Picasso.with(context).load("http://image.example" + path)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(holder.ivGoods);

        holder.totalNumText.setText("共" + order.getGoodsTotalNum() + "件商品");
        holder.freightText.setText("运费：" + order.getDeliveryFee().toString());
        holder.realPayText.setText("实付：￥" + order.getAmount().toString());

        // 点击查看订单详情
        holder.ordersLayout.setOnClickListener(new OrderDetailsClickListener(this, order));
        return convertView;
    }

    /**
     * Sets the status and action labels from the enum. It shows the button and attaches an
     * OrderDealClickListener only for the three statuses that listener posts updates for. Every
     * other status hides the button with GONE so it takes up no space.
     */
    private void bindStatus(OrderStatus orderStatus, OrdersViewHolder holder, int pos) {
        holder.statusText.setText(orderStatus.getStatusValue());
        holder.dealButton.setText(orderStatus.getDealValue());
        Log.d("dealStatus", "orderStatus = " + orderStatus.getStatusValue() + "---" + orderStatus.getDealValue());
        switch (orderStatus) {
            case ORDER_TO_DELIVER:
            case ORDER_TO_RECEIVE:
            case ORDER_RETURN:
                holder.dealButton.setVisibility(View.VISIBLE);
                holder.dealButton.setOnClickListener(new OrderDealClickListener(this, orderStatus, pos));

                break;
            default:
                holder.dealButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Tests the rules top to bottom and returns the first match. Steps 1 to 4 with state 1 give
     * TO_PAY, TO_RECEIVE, TO_DELIVER and DELIVERED respectively. Step 5 or 6 with state 2 gives
     * FINISHED. State 3 splits on returnState into RETURN (1), CANCELing (2) or UNKNOW. State 0 or
     * 4 gives CLOSED. For example, step 2 with state 3 and returnState 1 skips the step rules
     * because state is not 1, and yields ORDER_RETURN.
     */
    private OrderStatus resolveStatus(int orderStep, int orderState, int returnState) {
        OrderStatus orderStatus;
        if(orderStep == 1 && orderState == 1) {
            orderStatus = OrderStatus.ORDER_TO_PAY;
        } else if(orderStep == 2 && orderState == 1) {
            orderStatus = OrderStatus.ORDER_TO_RECEIVE;
        } else if(orderStep == 3 && orderState == 1) {
            orderStatus = OrderStatus.ORDER_TO_DELIVER;
        } else if(orderStep == 4 && orderState == 1) {
            orderStatus = OrderStatus.ORDER_DELIVERED;
        } else if(orderStep == 5 && orderState == 2 || orderStep==6 && orderState == 2) {
            orderStatus = OrderStatus.ORDER_FINISHED;
        } else if(orderState == 3) {
            if(returnState == 1) {
                orderStatus = OrderStatus.ORDER_RETURN;
            } else if(returnState == 2) {
                orderStatus = OrderStatus.ORDER_CANCELing;
            } else {
                orderStatus = OrderStatus.ORDER_UNKNOW;
            }
        } else if(orderState == 0 || orderState == 4) {
            orderStatus = OrderStatus.ORDER_CLOSED;
        } else {
            // Reached by combinations such as step 5 with state 1, which match no rule above.
            orderStatus = OrderStatus.ORDER_UNKNOW;
        }
        return orderStatus;
    }

    public static final class OrdersViewHolder {
        public TextView orderTime;
        public TextView buyerName;
        public TextView statusText;
        public ImageView ivGoods;
        public TextView contentText;
        public TextView priceText;

        public TextView numText;
        public TextView moreText;

        public TextView totalNumText;
        public TextView freightText;
        public TextView realPayText;
        public LinearLayout ordersLayout;
        // 状态按钮和分隔view
        public RelativeLayout dealLayout;
        public Button dealButton;
        public View lastDivider;
    }

    /**
     * Inserts imageSuffix before the last dot, so "p/a.jpg" becomes "p/a_small.jpg". Null, empty
     * or dot-less paths, and paths ending in a dot, come back unchanged.
     */
    public String toSmallImagePath(String path) {
        String ext = path;
        if (path != null && path.length() > 0) {
            int index = path.lastIndexOf('.');
            if (index > -1 && index < path.length() - 1) {
                ext = path.substring(0, index) + imageSuffix
                        + path.substring(index);
            }
        }
        return ext;
    }

    /**
     * Called on every action-button tap, before any status update is posted.
     */
    public interface OnOrderDealListener {
        public void onDealTriggered();
    }
}
