/*
 * Account page showing the name, phone, avatar and balance that start passes as extras. Its rows
 * open a withdrawal hint dialog, the service dialer, a logout confirmation, or pages of a
 * SettingsDialog. Password-reset results arrive as ModifyPasswordResult events through the event
 * bus. On success the dialog closes and logoutAndRestart clears the login and returns to
 * MainActivity.
 */
package com.solrevia.business.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.ZJApplication;
import com.solrevia.business.view.CircleTransformation;
import couplet.BackTitleBar;
import dialog.SettingsDialog;
import com.squareup.picasso.Picasso;
import seller.account.AccountEventHandler;
import seller.account.ModifyPasswordResult;

import java.math.BigDecimal;

public class MyInforActivity extends BaseActivity implements View.OnClickListener {

    private BackTitleBar titleBar;

    /**
     * Extra keys shared by start and onCreate; the balance travels as a string.
     */
    public static final String KEY_MY_NAME = "key_my_name";
    public static final String KEY_MY_PHONE = "key_my_phone";
    public static final String KEY_MY_IMG = "key_my_img";
    public static final String KEY_MY_BALANCE = "key_my_balance";

    private TextView balanceText;
    private TextView nameText;
    private TextView phoneText;
    private ImageView shopImage;

    private SettingsDialog navigator;

    private AccountEventHandler presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new AccountEventHandler(this.eventBus, this.requestHelper, this);

        titleBar = new BackTitleBar(this);
        // The title bar calls bracket setContentView: beforeSetContent comes first,
        // afterSetContent follows once the layout is set, and setupTitleBar then sets the title.
        titleBar.beforeSetContent();
        setContentView(R.layout.my_infor_layout);
        titleBar.afterSetContent();
        setupTitleBar();


        balanceText = (TextView) findViewById(R.id.count_money);
        nameText = (TextView) findViewById(R.id.my_name);
        phoneText = (TextView)findViewById(R.id.my_phone_num);
        shopImage = (ImageView)findViewById(R.id.shop_img);

        findViewById(R.id.service_phone_layout).setOnClickListener(this);
        findViewById(R.id.about_us_layout).setOnClickListener(this);
        findViewById(R.id.reset_password).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        findViewById(R.id.count_balance).setOnClickListener(this);

        Intent intent = getIntent();
        // These defaults apply only when there is no intent; a present intent overwrites all four,
        // with null for any missing extra.
        String myName = "";
        String myPhone = "";
        String myImg = "";
        String myBalance = "0";
        if (intent != null) {
            myName = intent.getStringExtra(KEY_MY_NAME);
            myPhone = intent.getStringExtra(KEY_MY_PHONE);
            myImg = intent.getStringExtra(KEY_MY_IMG);
            myBalance = intent.getStringExtra(KEY_MY_BALANCE);
        }
        // start builds the balance with ""+myBalance, which gives the text "null" for a null
        // BigDecimal, so that text is displayed as 0.
        if (myBalance.equals("null")){
            myBalance = "0";
        }

        nameText.setText(myName);
        phoneText.setText(myPhone);
        balanceText.setText("￥"+myBalance);



        // The image extra is a path appended to a fixed image host. The avatar is cropped by
        // CircleTransformation, and the home icon shows while loading and on error.
        Picasso.with(this).load("http://image.shop.example" + myImg).transform(new CircleTransformation()).placeholder(R.mipmap.home).
                error(R.mipmap.home).into(shopImage);


        // One dialog instance serves both the reset-password and about-us pages and also shows the
        // reset progress.
        navigator = new SettingsDialog(this, this.requestHelper);
    }



    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitle("我的");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.count_balance:
                showWithdrawDialog();
                break;
            case R.id.reset_password:
                navigator.showPage(SettingsDialog.SettingsPage.VIEW_RESET_PASSWORD);
                break;
            case R.id.service_phone_layout:
                callServicePhone();
                break;
            case R.id.about_us_layout:
                navigator.showPage(SettingsDialog.SettingsPage.VIEW_ABOUT_US);
                break;
            case R.id.logout:
                showLogoutDialog();
                break;
        }
    }


    /**
     * Removes the saved user token with commit, which writes synchronously, and clears the token
     * in the application as well. It then returns to MainActivity; CLEAR_TOP drops the activities
     * above an existing instance, and finish closes this one.
     */
    final void logoutAndRestart() {
        SharedPreferences preferences = getSharedPreferences("zjbl_business_sharePreference", MODE_PRIVATE);
        preferences.edit().remove("user_token").commit();
        ((ZJApplication) getApplication()).setUserToken(null);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The dialog only points to customer service; the positive button's listener receives this
     * activity.
     */
    private void showWithdrawDialog() {
        AlertDialog.Builder withdrawDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        withdrawDialog.setTitle("提现")
                .setMessage("请咨询客服了解提现流程\n客服电话：4001234567")
                .setPositiveButton("确定", new MyInforServicePhoneListener(this))
                .setNegativeButton("取消", null);
        withdrawDialog.create().show();
    }

    private void showLogoutDialog() {
        AlertDialog.Builder logoutDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                logoutDialog.setMessage("确认退出！")
                .setPositiveButton("确认", new MyInforLogoutListener(this))
                .setNegativeButton("取消", null);
        logoutDialog.create().show();
    }

    /**
     * Progress is hidden for every result. Code 2 shows a fixed failure text and code 1 shows the
     * server's message; any other code counts as success and logs the user out so they sign in
     * with the new password.
     */
    @Subscribe
    public void dealModifiedPasswordResponse(ModifyPasswordResult event) {
        navigator.setProgressVisibility(View.GONE);
        if (event.code == 2) {
            showToast("重置失败");
            return;
        } else if (event.code == 1) {
            showToast(event.message);
            return;
        }
        else{
            navigator.dismiss();
            showToast("重置成功，请重新登录");
            logoutAndRestart();
        }
    }
    /**
     * A dialog still showing when its activity is destroyed would leak its window, so it is closed
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.navigator.isDialogShowing()) {
            this.navigator.close();
        }
    }

    /**
     * ACTION_VIEW on a tel: URI opens the dialer with the service number filled in; it does not
     * place the call itself.
     */
    final void callServicePhone() {
        Uri uri = Uri.parse("tel:4001234567");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
        startActivity(it);
    }

    /**
     * The BigDecimal is turned into text here and read back as a string in onCreate; a null
     * balance becomes "null" and is displayed as 0.
     */
    public static void start(Context context, String myName, String myPhone, String myImg, BigDecimal myBalance) {
        Intent intent = new Intent(context, MyInforActivity.class);
        intent.putExtra(KEY_MY_NAME, myName);
        intent.putExtra(KEY_MY_PHONE, myPhone);
        intent.putExtra(KEY_MY_IMG, myImg);
        intent.putExtra(KEY_MY_BALANCE, ""+myBalance);
        context.startActivity(intent);
    }
}
