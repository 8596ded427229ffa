/*
 * Shows a seller's home screen: shop name, work time, logo, order count, balance and a five-star
 * grade, plus buttons that open the shop, goods, category and order screens. At activity creation
 * the header is filled from the activity's shop bean and the stored phone. showShop then compares
 * each cached field with the bean, updates the changed views and writes changed values to private
 * preferences in one commit. Every resume posts a ShopRequestEvent with the token. A
 * ShopResultEvent with code 200 runs showShop again, while code 100 goes to login-expired
 * handling.
 */
package com.solrevia.business.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.activity.CategoryActivity;
import com.solrevia.business.activity.GoodsActivity;
import com.solrevia.business.activity.GoodsPropertyActivity;
import com.solrevia.business.activity.MainActivity;
import com.solrevia.business.activity.ShopManagerActivity;
import com.solrevia.business.bean.ShopBean;
import com.solrevia.business.view.CircleTransformation;

import com.squareup.picasso.Picasso;
import seller.ShopController;
import seller.ShopRequestEvent;
import seller.ShopResultEvent;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = MainFragment.class.getSimpleName();
    private ImageView shopImage;
    private TextView shopNameView;
    private TextView workTimeView;
    private TextView dealOrderView;
    private TextView dealMoneyView;
    private ShopController shopPresenter;

    private SharedPreferences prefs;
    private String businessName;
    private String shopImageUrl;
    private String workTime;
    private String userPhone;
    private ShopBean shop;

    /**
     * Index i is star number i+1; showShop fills the stars from the left in this order.
     */
    private int[] starIds = new int[]{R.id.star_one, R.id.star_two, R.id.star_three, R.id.star_four, R.id.star_five};
    private int fullStarRes = R.mipmap.star_full;
    private int halfStarRes = R.mipmap.star_half;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_layout, null);

        shopImage = (ImageView) view.findViewById(R.id.shop_img);
        shopNameView = (TextView) view.findViewById(R.id.shop_name);
        workTimeView = (TextView) view.findViewById(R.id.work_time);
        dealOrderView = (TextView) view.findViewById(R.id.deal_order);
        dealMoneyView = (TextView) view.findViewById(R.id.deal_money);

        view.findViewById(R.id.manager_shop).setOnClickListener(this);
        view.findViewById(R.id.manager_goods).setOnClickListener(this);
        view.findViewById(R.id.orders_num_layout).setOnClickListener(this);
        view.findViewById(R.id.to_deal_orders_layout).setOnClickListener(this);
        view.findViewById(R.id.reset_work_time).setOnClickListener(this);
        view.findViewById(R.id.realse_goods).setOnClickListener(this);
        view.findViewById(R.id.revenue_count).setOnClickListener(this);
        view.findViewById(R.id.market_tools).setOnClickListener(this);
        view.findViewById(R.id.goods_category).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Log.d("bob", "23432");
        switch (v.getId()) {
            // Both the work-time button and shop management open ShopManagerActivity.
            case R.id.reset_work_time:
            case R.id.manager_shop:
                startActivity(new Intent(getActivity(), ShopManagerActivity.class));
                break;
            case R.id.orders_num_layout:
                // Opens the main screen on tab 1.
                MainActivity.startWithTab(getActivity(), 1);
                break;
            case R.id.realse_goods:
                startActivity(new Intent(getActivity(),CategoryActivity.class));
                break;
            case R.id.goods_category:
                startActivity(new Intent(getActivity(), GoodsPropertyActivity.class));
                break;
            case R.id.manager_goods:
                GoodsActivity.startWithIndex(getActivity(), 0);
                break;
            case R.id.revenue_count:
            // These two entries only show a fixed toast.
            case R.id.market_tools:
                showToast("努力开发中");
                break;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built once the activity exists, since the controller, preferences and shop bean all need
        // it; onResume comes after this in the lifecycle.
        shopPresenter = new ShopController(eventBus, eventPoster, getActivity());
        prefs = getActivity().getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE);
        ShopBean buildShop = ((MainActivity) getActivity()).buildShopBean();
        businessName = buildShop.getBusinessName();
        shopImageUrl = buildShop.getImgUrl();
        workTime = buildShop.getWorkTime();
        // The stored phone, or an empty string, replaces the bean's phone before showShop compares
        // the two.
        userPhone=prefs.getString("user_phone","");

        shopNameView.setText(businessName);
        buildShop.setTel(userPhone);
        String showWorkTime = TextUtils.isEmpty(workTime) ? "未填写" : workTime;
        workTimeView.setText(showWorkTime);
        if (!TextUtils.isEmpty(shopImageUrl)) {
            // Image paths are relative, so the fixed host prefix is prepended. The image is
            // cropped to a circle, with the home icon as placeholder and on error.
            Picasso.with(getActivity())
                    .load("http://image.retail.example" + shopImageUrl)
                    .transform(new CircleTransformation()).placeholder(R.mipmap.home)
                    .error(R.mipmap.home).into(shopImage);
        }
        // Runs the sync once with the locally built bean; name, work time and image usually match
        // the fields just read, so only differences are written.
        showShop(buildShop);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen asks for fresh shop data; the reply is handled by
        // dealShopResponse.
        eventPoster.post(new ShopRequestEvent(getToken()));
    }

    // Shows the shop and stores any changed values in the preferences
    private void showShop(ShopBean shop) {
        boolean isPrefChanged = false;
        SharedPreferences.Editor editor = prefs.edit();
        this.shop=shop;
        // A field counts as unchanged only when the cached value is non-empty and equal. An empty
        // cached value is always rewritten, even when the new value is also empty.
        if (!TextUtils.isEmpty(businessName) && businessName.equals(shop.getBusinessName())) {

        } else {
            isPrefChanged = true;
            businessName = shop.getBusinessName();
            shopNameView.setText(businessName);
            editor.putString("business_name", businessName);
        }
        if (!TextUtils.isEmpty(workTime) && workTime.equals(shop.getWorkTime())) {

        } else {
            isPrefChanged = true;
            workTime = shop.getWorkTime();
            // An empty work time shows a fixed placeholder text instead.
            String showWorkTime = TextUtils.isEmpty(workTime) ? "未填写" : this.shop.getWorkTime();
            workTimeView.setText(showWorkTime);
            editor.putString("work_time", workTime);
        }

        if (!TextUtils.isEmpty(shopImageUrl) && shopImageUrl.equals(this.shop.getImgUrl())) {

        } else {
            isPrefChanged = true;
            shopImageUrl = this.shop.getImgUrl();
            editor.putString("shop_img_url", shopImageUrl);
            if (!TextUtils.isEmpty(shopImageUrl)) {
                Picasso.with(getActivity())
                        .load("http://image.retail.example" + shopImageUrl)
                        .transform(new CircleTransformation())
                        .placeholder(R.mipmap.home)
                        .error(R.mipmap.home).into(shopImage);
            }
        }
        if(!TextUtils.isEmpty(userPhone) && userPhone.equals(this.shop.getTel())){

        }else{
            isPrefChanged = true;
            userPhone = this.shop.getTel();
            editor.putString("user_phone",userPhone);
        }
        // One commit covers all changed keys; with nothing changed, the preferences aren't
        // written.
        if(isPrefChanged){
            editor.commit();
        }
        // Counts of zero or below show 0.
        if (this.shop.getOrderNum() <= 0) {
            dealOrderView.setText("0");
        } else {
            dealOrderView.setText(this.shop.getOrderNum() + "");
        }
        // A null balance shows a zero amount with the currency sign.
        if (this.shop.getBalance() == null) {
            dealMoneyView.setText("￥0");
        } else {
            dealMoneyView.setText("￥" + this.shop.getBalance());
        }

        float gradeRange = this.shop.getGradeRange();
        View fragmentView = getView();
        // Stars of an earlier, higher grade are emptied first.
        for (int starId : starIds) {
            ((ImageView) fragmentView.findViewById(starId)).setImageResource(R.mipmap.star_empty);
        }
        // Zero or negative grades leave every star empty.
        if (gradeRange <= 0) {
            return;
        }
        // Truncating gives the whole stars. For 3.5, stars 0 to 2 are full, the 0.5 remainder puts
        // a half star at index 3, and index 4 stays empty. For 2.0 there is no remainder and no
        // half star.
        int fullStarNum = (int) gradeRange;
        for (int i = 0; i < fullStarNum; i++) {
            ((ImageView) fragmentView.findViewById(starIds[i])).setImageResource(fullStarRes);
        }
        // With five full stars there is no next slot, so returning here keeps starIds[5] from
        // being read.
        if (fullStarNum == 5) {
            return;
        }

        float leftStar = gradeRange - fullStarNum;
        if (leftStar > 0) {
            ((ImageView) fragmentView.findViewById(starIds[fullStarNum])).setImageResource(halfStarRes);
        }

    }

    @Subscribe
    public void dealShopResponse(ShopResultEvent shopResultEvent){
        // Code 100 leads to login-expired handling and 200 carries a shop to show; any other code
        // is ignored.
        if(shopResultEvent.code == 100){
            onLoginExpired();
        }else if(shopResultEvent.code == 200){
            showShop(shopResultEvent.shop);
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
