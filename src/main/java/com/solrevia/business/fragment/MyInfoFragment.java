/*
 * Builds the seller's account page. It shows the shop name, phone and a circular shop image,
 * fetches the balance each time the page becomes visible, and sends taps on its rows through one
 * shared click listener. Views and the settings dialog are created in onCreateView, but the
 * preferences store is created only in onActivityCreated, so any earlier reader of preferences
 * must allow for null. Logging out removes the stored token from both the preferences file and the
 * application object before opening the login screen. A successful password reset, reported over
 * the event bus, ends in the same logout.
 */
package com.solrevia.business.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.ZJApplication;
import com.solrevia.business.activity.LoginActivity;
import com.solrevia.business.activity.MainActivity;
import com.solrevia.business.activity.WithdrawActivity;
import com.solrevia.business.bean.BankCart;
import com.solrevia.business.bean.ShopBean;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;
import com.solrevia.business.view.CircleTransformation;
import dialog.SettingsDialog;
import com.squareup.picasso.Picasso;
import seller.ShopController;
import seller.account.AccountEventHandler;
import seller.account.ModifyPasswordResult;
import network.RequestManager;

import java.util.Map;

public class MyInfoFragment extends BaseFragment {

    /**
     * Intent extra key under which goWithdraw passes the balance string to WithdrawActivity.
     */
    public static final String BALANCE_KEY = "my_balance";
    private ShopController balancePresenter;

    private AccountEventHandler passwordPresenter;
    // 对话框
    SettingsDialog settingsDialog;
    // 余额
    TextView balanceText;
    private TextView nameText;
    private TextView phoneText;
    private ImageView shopImage;
    private ShopBean shopBean;
    // 存储商家信息
    private SharedPreferences preferences;
    BankCart bankCart;
    /**
     * Read by goWithdraw, where null, empty or "0" means there is nothing to withdraw.
     */
    String balance;
    private View.OnClickListener clickListener = new MyInfoClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.my_information, null);
        // Both presenters get the base fragment's event bus and poster, and they are rebuilt each
        // time the view is created.
        passwordPresenter = new AccountEventHandler(eventBus, eventPoster, getActivity());
        balancePresenter = new ShopController(eventBus, eventPoster, getActivity());
        //余额
        balanceText = (TextView) layout.findViewById(R.id.count_money);
        //商家名称,电话
        nameText = (TextView) layout.findViewById(R.id.my_name);
        phoneText = (TextView) layout.findViewById(R.id.my_phone_num);
        //商家图片
        shopImage = (ImageView) layout.findViewById(R.id.shop_img);
        // 各项点击事件
        layout.findViewById(R.id.service_phone_layout).setOnClickListener(clickListener);
        layout.findViewById(R.id.about_us_layout).setOnClickListener(clickListener);
        layout.findViewById(R.id.reset_password).setOnClickListener(clickListener);
        layout.findViewById(R.id.logout).setOnClickListener(clickListener);
        layout.findViewById(R.id.count_balance).setOnClickListener(clickListener);
        layout.findViewById(R.id.set_draw_account).setOnClickListener(clickListener);

        // onDestroy calls into this dialog without a null check, so it relies on onCreateView
        // having run.
        settingsDialog = new SettingsDialog(getActivity(), eventPoster);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the same preferences file that logout edits. user_phone is read from it here and
        // again in setUserVisibleHint.
        preferences = getActivity().getSharedPreferences("zjbl_business_sharePreference",
                Context.MODE_PRIVATE);

        // 获取商家信息
        ShopBean shopBean = ((MainActivity) getActivity()).buildShopBean();
        // 商家名称
        nameText.setText(shopBean.getBusinessName());
        // 商家电话
        String phone = preferences.getString("user_phone", "");
        phoneText.setText(phone);
        //加载商家图片
        Picasso.with(getActivity()).load("http://image.business.example" + shopBean.getImgUrl())
                .transform(new CircleTransformation()).placeholder(R.mipmap.home)
                .error(R.mipmap.home).into(shopImage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 提现
     */
    final void goWithdraw() {
        // Only the exact string "0" counts as zero. A balance such as "0.00" passes this check and
        // opens WithdrawActivity.
        if (TextUtils.isEmpty(balance) || "0".equals(balance)) {
            showToast("没有可用余额");
        } else {
            Intent intent = new Intent(getActivity(), WithdrawActivity.class);
            intent.putExtra(BALANCE_KEY, balance);
            startActivity(intent);
        }
    }

    /**
     * 查询银行卡信息
     */
    void bindCard(int id) {
        // Shows progress, then sends a GET with the token only. The success callback also receives
        // id. Nothing in this method hides the progress again.
        showProgress();
        Map<String, String> params = new NonNullMap<>();
        params.put("token", getToken());
        RequestWrapper requestWrapper = new RequestWrapper(getActivity(), Request.Method.GET
                , "https://api.business.example/api/seller/bindCard", new BankCardResultCallback(this, id), new MyInfoNetworkErrorCallback(this), params);
        RequestManager.getInstance(getActivity()).add(requestWrapper);
    }

    /**
     * 弹出提现提示
     */
    private void showWithdrawNotice() {
        // The positive button is wired to CallPhoneConfirmListener. The negative button has no
        // listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("提现").setMessage("请咨询客服了解提现流程\n客服电话：4001234567")
                .setPositiveButton("确定", new CallPhoneConfirmListener(MyInfoFragment.this)).setNegativeButton("取消",
                        null);
        builder.create().show();
    }

    /**
     * 退出确认框
     */
    final void confirmLogout() {
        // Only the positive button is wired, to LogoutConfirmListener; cancel just closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("确认退出！").setPositiveButton("确认", new LogoutConfirmListener(MyInfoFragment.this))
                .setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 退出登录
     */
    final void logout() {
        // commit writes synchronously, so the token is gone from the file before LoginActivity
        // starts. The application-level copy is cleared as well.
        getActivity().getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE)
                .edit().remove("user_token").commit();
        ((ZJApplication) getActivity().getApplication()).setUserToken(null);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 拨打客服电话
     */
    final void callService() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "4001234567");
        intent.setData(data);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 关闭对话框
        if (settingsDialog.isDialogShowing()) {
            settingsDialog.close();
        }
    }

    /**
     * 密码修改结果处理
     *
     * @param result 结果
     */
    @Subscribe
    public void dealModifiedPasswordResponse(ModifyPasswordResult result) {
        // Progress is hidden for every result before the code is checked. Code 2 shows a fixed
        // failure toast. Code 1 shows the server's message and leaves the dialog open for another
        // try. Any other code dismisses the dialog and logs out, so the user signs in again with
        // the new password.
        settingsDialog.setProgressVisibility(View.GONE);
        if (result.code == 2) {
            showToast("重置失败");

        } else if (result.code == 1) {
            showToast(result.message);
        } else {
            settingsDialog.dismiss();
            showToast("重置成功，请重新登录");
            logout();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can run before onActivityCreated, while preferences is still null. In that
        // case only the phone refresh is skipped; the balance is still requested on every switch
        // to visible.
        if (isVisibleToUser) {
            if (preferences != null) {
                // 商家电话
                String phone = preferences.getString("user_phone", "");
                phoneText.setText(phone);
            }
            loadBalance();
        }
    }

    /**
     * 查询余额
     */
    private void loadBalance() {
        // Sends a GET with only the token. Results go to BalanceResultCallback and failures to
        // MyInfoFailureCallback.
        Map<String, String> params = new NonNullMap<>();
        params.put("token", getToken());
        RequestWrapper requestWrapper = new RequestWrapper(getActivity(), Request.Method.GET
                , "https://api.business.example/api/seller/balance", new BalanceResultCallback(this), new MyInfoFailureCallback(this), params);
        RequestManager.getInstance(getActivity()).add(requestWrapper);
    }
}
