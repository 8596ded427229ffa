/*
 * Shows the seller's withdrawal account from a JSON string passed in KEY_CART, or an empty-state
 * view when none is parsed. Tapping the empty view first asks the server whether a pay password
 * exists, and tapping add opens a PasswordDialog. Replies arrive in callback classes built with
 * this activity. Returns from PasswordActivity or an edit screen come back through
 * onActivityResult.
 */
package com.solrevia.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrevia.business.AppConfig;
import com.solrevia.business.R;
import com.solrevia.business.bean.BankCart;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;
import com.solrevia.business.view.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.Map;

import dialog.PasswordDialog;
import network.RequestManager;

public class CartInforActivity extends BaseActivity implements View.OnClickListener {
    private Button addCartButton;
    private couplet.BackTitleBar titleBar;
    public static final String KEY_CART = "key_cart";
    private BankCart bankCart;
    private LinearLayout noCartView;
    private RelativeLayout cartView;
    private PasswordDialog payPassDialog;
    private static final int REQUEST_PAY_PASS = 1;
    private static final int REQUEST_EDIT_CART = 2;
    private SharedPreferences prefs;
    String userPhone;   //用户电话


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new couplet.BackTitleBar(this);
        titleBar.beforeSetContent();
        setContentView(R.layout.layout_account_info);
        titleBar.afterSetContent();
        titleBar.setTitle("提现账户信息");

        // This is the same preference store ZJApplication reads. user_phone defaults to empty,
        // which verifyPhone treats as no phone.
        prefs = getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE);
        userPhone = prefs.getString("user_phone", "");    //获得用户电话，供校验使用
        addCartButton = (Button) findViewById(R.id.add_cart);
        cartView = (RelativeLayout) findViewById(R.id.cart_view);
        noCartView = (LinearLayout) findViewById(R.id.no_cart);
        noCartView.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        String cartStr = getIntent().getStringExtra(KEY_CART);
        showCart(cartStr);
    }

    private void showCart(String cartStr) {
        bankCart = JsonUtils.fromJson(cartStr, BankCart.class);

        // A null result from JsonUtils.fromJson shows only the empty-state view and hides both the
        // add button and the card view.
        if (bankCart == null) {
            noCartView.setVisibility(View.VISIBLE);
            addCartButton.setVisibility(View.GONE);
            cartView.setVisibility(View.GONE);
        } else {
            noCartView.setVisibility(View.GONE);
            addCartButton.setVisibility(View.VISIBLE);
            cartView.setVisibility(View.VISIBLE);
            ImageView imgView = (ImageView) cartView.findViewById(R.id.cart_img);
            TextView belongTo = (TextView) cartView.findViewById(R.id.belong_to);
            belongTo.setText(bankCart.getBankName());
            String userName = bankCart.getUserRealName();
            // The first character of the real name is replaced by a star, so "ABC" becomes "*BC".
            // The name must have at least one character.
            StringBuilder sb = new StringBuilder();
            sb.append("*");
            sb.append(userName.substring(1));
            String name = sb.toString();
            // Channels below 3 show only the masked name in cart_infor. Channel 3 and up show the
            // name in cart_type and the masked account in cart_infor.
            if (bankCart.getPayChannel() < 3) {
                cartView.findViewById(R.id.cart_type).setVisibility(View.GONE);
                ((TextView) cartView.findViewById(R.id.cart_infor)).setText(name);
            } else {
                TextView typeV = (TextView) cartView.findViewById(R.id.cart_type);
                typeV.setText(name);
                typeV.setVisibility(View.VISIBLE);
                String num = bankCart.getPayAccount();
                sb = new StringBuilder();
                sb.append("**** **** ****");
                // Only the last four characters of the account remain, with no space after the
                // stars, so "12345678" shows as "**** **** ****5678". The account needs at least
                // four characters.
                sb.append(num.substring(num.length() - 4));
                String number = sb.toString();
                ((TextView) cartView.findViewById(R.id.cart_infor)).setText(number);

            }
            // The logo path is appended to IMAGE_BASE_URL and cropped to a circle. bank_img stands
            // in while loading and on failure.
            Picasso.with(this).load(AppConfig.IMAGE_BASE_URL + bankCart.getLogo()).transform(new CircleTransformation()).placeholder(R.mipmap.bank_img).error(R.mipmap.bank_img).into(imgView);

        }
    }


    private void showPayPassDialog() {
        if (payPassDialog == null) {
            payPassDialog = new PasswordDialog(this, new PayPasswordSubmitCallback(this));
        }
        payPassDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_cart:
                addCart();
                break;
            case R.id.no_cart:
                requestPayPassStatus();
                break;
        }

    }

    private void requestPayPassStatus() {
        // Shows the shared progress dialog, which onStop also dismisses. requestSellerTel shows
        // none.
        showProgressDialog();
        Map<String, String> param = new NonNullMap<>();
        param.put("token", getUserToken());
        // A GET to existPayPass with only the token. CartExistCheckCallback gets the reply and
        // CartErrorCallback gets the failure.
        RequestWrapper wrapper = new RequestWrapper(this, Request.Method.GET, AppConfig.API_BASE_URL_HTTPS + "/api/seller/existPayPass", new CartExistCheckCallback(this), new CartErrorCallback(this), param);
        RequestManager.getInstance(this).add(wrapper);
    }

    final void addCart() {
       showPayPassDialog();
    }

    final void verifyPhone() {
        // With no stored phone, this screen closes instead of opening PasswordActivity. Otherwise
        // the phone goes in the key_phone extra and the reply arrives as REQUEST_PAY_PASS.
        if (TextUtils.isEmpty(userPhone)) {
            finish();
        } else {
            Intent intent = new Intent(this, PasswordActivity.class);
            intent.putExtra("key_phone", userPhone);
            startActivityForResult(intent, REQUEST_PAY_PASS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results do nothing. REQUEST_PAY_PASS reopens the password dialog through
        // addCart. REQUEST_EDIT_CART redraws from the KEY_CART JSON in the returned intent, and is
        // skipped when no intent comes back.
        if (resultCode == RESULT_OK) {
            if (REQUEST_PAY_PASS == requestCode) {
                addCart();
            } else if (REQUEST_EDIT_CART == requestCode) {
                if (data != null) {
                    showCart(data.getStringExtra(KEY_CART));
                }
            }
        }
    }

    final void requestSellerTel() {
        Map<String, String> param = new NonNullMap<>();
        param.put("token", getUserToken());
        // The same token-only GET pattern against getSellerTel, answered by CartPhoneCheckCallback
        // or CartPhoneErrorCallback.
        RequestWrapper request = new RequestWrapper(this, Request.Method.GET, AppConfig.API_BASE_URL_HTTPS + "/api/seller/getSellerTel", new CartPhoneCheckCallback(this), new CartPhoneErrorCallback(this), param);
        RequestManager.getInstance(this).add(request);
    }
    /**
     * Callers pass the account as the JSON string that showCart parses.
     */
    public static void start(Context context, String cartInfor) {
        Intent intent = new Intent(context, CartInforActivity.class);
        intent.putExtra(KEY_CART, cartInfor);
        context.startActivity(intent);
    }

}
