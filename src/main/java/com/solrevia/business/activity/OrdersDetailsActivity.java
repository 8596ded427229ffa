/*
 * Order detail screen built from a JSON string that start places in the intent. bindOrder parses
 * it with Gson into an OrderIncludeGoods and fills the fixed views. It then inflates one row per
 * goods item and per promotion into their containers and draws the buyer's rating as star images.
 * bindViews must run before bindOrder, because bindOrder writes into the fields that bindViews
 * sets.
 */
package com.solrevia.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrevia.business.R;
import com.solrevia.business.bean.GoodItem;
import com.solrevia.business.bean.OrderAct;
import com.solrevia.business.bean.OrderIncludeGoods;
import couplet.BackTitleBar;
import app.order.OrderHandler;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrdersDetailsActivity extends BaseActivity {
    public static final String KEY_ORDER_DETAIL = "order_detail";
    public static final String TAG = OrdersDetailsActivity.class.getSimpleName();

    private BackTitleBar titleBar;
    private TextView statusText;
    private TextView priceText;
    private TextView receiverText;
    private TextView phoneText;
    private TextView addressText;

    private TextView buyerNameText;
    private TextView deliveryFeeText;
    private TextView payText;
    private TextView orderIdText;
    private TextView createTimeText;
    private TextView evaluateText;

    private LinearLayout evaluateLayout;
    private LinearLayout goodsContainer;


    private LinearLayout promotionContainer;
    private LinearLayout promotionLayout;
    /**
     * Image shown for goods while loading and when loading fails.
     */
    private int placeholderRes = R.mipmap.img_place_holder;
    private int fullStarRes = R.mipmap.star_full;
    private int halfStarRes = R.mipmap.star_half;
    /**
     * Star image ids in display order; showStars indexes them 0..4, so there must be exactly five.
     */
    private int[] starIds = {
            R.id.star_one,
            R.id.star_two,
            R.id.star_three,
            R.id.star_four,
            R.id.star_five
    };

    private Button dealButton;
    private OrderHandler presenter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar = new BackTitleBar(this);
        titleBar.beforeSetContent();
        setContentView(R.layout.order_detail_layout);
        titleBar.afterSetContent();
        setupTitleBar();

        bindViews();

        presenter = new OrderHandler(requestHelper, eventBus, this);
        Intent intent = getIntent();
        bindOrder(intent);
    }

    /**
     * A null intent ends the screen with a toast; otherwise the extra is expected to hold the JSON
     * of an OrderIncludeGoods.
     */
    private void bindOrder(Intent intent) {
        if (intent == null) {
            showToast("订单不能为空");
            finish();
            return;
        }
        String orderDetail = intent.getStringExtra(KEY_ORDER_DETAIL);
        Gson gson = new Gson();
        OrderIncludeGoods order = gson.fromJson(orderDetail, OrderIncludeGoods.class);

        statusText.setText(order.getOrderStatus().getStatusValue());
        priceText.setText("订单金额：￥" + order.getOriAmount().toString());
        receiverText.setText("收货人：" + order.getMemberContacter());
        // The main address and the detail are joined with a space, e.g. "Block A" and "Room 3"
        // give "Block A Room 3"; with no main address only the detail is shown.
        String address = order.getMemberMainAddr();

        if (TextUtils.isEmpty(address)) {
            address = order.getMemberAddr();
        } else {
            address = address + " " + order.getMemberAddr();
        }
        addressText.setText("收货地址：" + address);


        phoneText.setText(order.getMemberTel());
        buyerNameText.setText(order.getMemberName());


        List<GoodItem> items = order.getGoodItems();
        addGoods(items);

        // The header shows getOriAmount while the paid line shows getAmount, so the two figures
        // can differ.
        deliveryFeeText.setText(order.getDeliveryFee().toString());
        List<OrderAct> acts = order.getOrderActs();

        addPromotions(acts);
        payText.setText("￥" + order.getAmount().toString());
        orderIdText.setText("订单号：" + order.getOrderId());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        createTimeText.setText("创建时间：" + format.format(order.getCreateTime()));

        // Without review text the whole rating section is hidden, so stars are drawn only for
        // orders that have a comment.
        if (TextUtils.isEmpty(order.getComContent())) {
            evaluateLayout.setVisibility(View.GONE);
        } else {
            float level = order.getStarLevel();
            showStars(level);
            evaluateText.setText("买家评价：" + order.getComContent());
        }
    }

    /**
     * A null list hides the promotion section, while an empty list keeps it visible with no rows.
     * Each row shows the promotion mark and its reduction as a negative amount.
     */
    private void addPromotions(List<OrderAct> acts) {
        if (acts == null) {
            promotionLayout.setVisibility(View.GONE);
            return;
        }
        for (OrderAct act : acts) {
            View view = getLayoutInflater().inflate(R.layout.layout_promotion_item_detail, null);
            ((TextView)view.findViewById(R.id.freight_charge_title)).setText(act.getActMark());
            ((TextView)view.findViewById(R.id.freight_charge_num)).setText("￥-" + act.getReduceMoney().toString());
            promotionContainer.addView(view);
        }
    }

    /**
     * Adds one inflated row per item, each followed by a 1-pixel divider view, so the last item
     * also ends with a divider. A null list adds nothing and leaves the container as the layout
     * defines it.
     */
    private void addGoods(List<GoodItem> items) {
        if (items != null) {
            for (GoodItem item: items) {
                View view = getLayoutInflater().inflate(R.layout.layout_orders_item_detail, null);
                ((TextView)view.findViewById(R.id.content)).setText(item.getGoodsName());
                ((TextView)view.findViewById(R.id.price)).setText("￥" + item.getPrice());
                ((TextView)view.findViewById(R.id.num)).setText("×" + item.getBuyNum());
                ((TextView)view.findViewById(R.id.more)).setText("规格：" + item.getUnit());
                ImageView goodsImage = (ImageView) view.findViewById(R.id.good_img);
                // resolveGoodsImage is tried first; when its result is empty or null, the item's
                // own image path is used, and either one is appended to the image host.
                String goodsImageUrl = resolveGoodsImage(item.getGoodsImg());
                if (TextUtils.isEmpty(goodsImageUrl)) {
                    goodsImageUrl = item.getGoodsImg();
                }

                Picasso.with(this).load("http://image.shop.example" + goodsImageUrl).
                        placeholder(placeholderRes).error(placeholderRes).into(goodsImage);

                goodsContainer.addView(view);

                View divider = new View(this);
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                divider.setBackgroundColor(getResources().getColor(R.color.item_divider_color));
                goodsContainer.addView(divider);
            }
        }

    }

    public String resolveGoodsImage(String url) {
        return null;
    }

    /**
     * Draws the integer part of level as full stars and a half star for any fraction: 3.5 fills
     * stars 0 to 2 and makes star 3 half, and 5.0 fills all five. Stars not reached keep their
     * layout image, and a level of 0 or less changes none.
     */
    private void showStars(float level) {
        if (level <= 0) {
            return;
        }
        int num = (int) level;
        for (int i = 0; i < num; i++) {
            ((ImageView)findViewById(starIds[i])).setImageResource(fullStarRes);
        }
        // With five full stars there is no sixth slot, so the half-star check is skipped to stay
        // inside starIds.
        if (num != 5) {
            if (level - num > 0) {
                ((ImageView)findViewById(starIds[num])).setImageResource(halfStarRes);
            }
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitle("订单详情");
    }

    /**
     * Caches every view that bindOrder writes to; it must run after setContentView, since
     * findViewById searches the layout set there.
     */
    private void bindViews() {
        statusText = (TextView)findViewById(R.id.orders_statute);
        priceText = (TextView)findViewById(R.id.orders_price);
        receiverText = (TextView)findViewById(R.id.buyer_name);
        addressText = (TextView)findViewById(R.id.buyer_address);
        buyerNameText = (TextView)findViewById(R.id.really_buyer_name);
        deliveryFeeText = (TextView)findViewById(R.id.freight_charge_num);
        phoneText = (TextView)findViewById(R.id.receive_phone_num);
        payText = (TextView)findViewById(R.id.really_pay_num);
        orderIdText = (TextView)findViewById(R.id.orders_id);
        createTimeText = (TextView)findViewById(R.id.finished_time);
        evaluateText = (TextView)findViewById(R.id.buyer_evaluate_text);
        evaluateLayout = (LinearLayout)findViewById(R.id.buyer_evaluate_layout);

        dealButton = (Button) findViewById(R.id.deal_button);
        goodsContainer = (LinearLayout)findViewById(R.id.container);

        promotionContainer = (LinearLayout) findViewById(R.id.promotion_layout_container);
        promotionLayout = (LinearLayout) findViewById(R.id.promotion_layout);
    }

    /**
     * detail must be the JSON of an order, in the form bindOrder parses with Gson.
     */
    public static void start(Context context, String detail) {
        Intent intent = new Intent(context, OrdersDetailsActivity.class);
        intent.putExtra(KEY_ORDER_DETAIL, detail);
        context.startActivity(intent);
    }

}
