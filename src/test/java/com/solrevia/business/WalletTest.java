/*
 * Drives the wallet screens reached from the main screen's "my info" tab, against the stub server.
 * setUp resets the server and logs the seeded seller in, keeping the token. With that token, api
 * and get call the seller API directly, for example so payPass can set a pay password and bind a
 * card without the screens. The stub server's log file is read to take SMS codes and to see image
 * requests. started waits for the activity a click launched and builds it from that intent. Where
 * a screen finishes with a result, the tests hand the result back to the calling screen with
 * receiveResult.
 */
package com.solrevia.business;

import static com.solrevia.business.TestSupport.login;
import static com.solrevia.business.TestSupport.post;
import static com.solrevia.business.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevia.business.activity.BillsActivity;
import com.solrevia.business.activity.CartInforActivity;
import com.solrevia.business.activity.MainActivity;
import com.solrevia.business.activity.PasswordActivity;
import com.solrevia.business.activity.RevenueCountActivity;
import com.solrevia.business.activity.WithdrawAccountActivity;
import com.solrevia.business.activity.WithdrawActivity;
import com.solrevia.business.fragment.MyInfoFragment;
import com.solrevia.business.fragment.WithdrawShowFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import image.loader.CryptoUtils;

/** The wallet from "my info": balance, withdrawal account, pay password, withdrawing; bills and revenue by Intent. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Base for the direct calls; api and get append the method name.
     */
    static final String API = "https://api.shop.example/api/seller/";
    /**
     * Set in setUp from the login answer, and sent with every direct call.
     */
    String token;
    /**
     * Set by myInfo, which account() and the withdrawal test rely on to read what main starts.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetServer();
        token = login().getString("token");
    }

    /**
     * The log sits in the same directory as the trust store named by a system property; the whole
     * file is read on each call, and read errors become unchecked so it can be used inside waitFor
     * conditions.
     */
    static String log() {
        try {
            File dir = new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile();
            return new String(Files.readAllBytes(new File(dir, "stub-server.log").toPath()), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code the stand-in sent to the seeded seller's phone. */
    static String smsCode() {
        // lastIndexOf picks the newest message, so an earlier code from the same test is ignored;
        // the code is the six characters after the key.
        String log = log(), key = "SMS to 13800138000: ";
        int i = log.lastIndexOf(key) + key.length();
        return log.substring(i, i + 6);
    }

    /**
     * The form starts with the token, so extra fields must begin with "&"; the answer is
     * discarded.
     */
    void api(String path, String form) throws Exception {
        post(API + path, "token=" + token + form);
    }

    /**
     * Sends the token as a query parameter and returns only the answer's data object.
     */
    JSONObject get(String path) throws Exception {
        try (InputStream in = new URL(API + path + "?token=" + token).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data");
        }
    }

    /** Pay password 123456, set straight on the stand-in; with card, an ICBC card bound too. */
    void payPass(boolean card) throws Exception {
        // The SMS must be requested first so the log holds a fresh code when smsCode reads it; the
        // pay password is encrypted with the same CryptoUtils call used for the login password.
        api("sendPayPassSms", "");
        String pass = "&payPass=" + CryptoUtils.encrypt("123456");
        api("payPass", "&smsCode=" + smsCode() + pass);
        if (card) {
            api("bindCard", pass + "&payChannel=3&payName=张三&payAccount=6222000012345678");
        }
    }

    /** The main screen on its "my info" tab. */
    View myInfo() {
        // Builds a new main screen on each call; idling lets the tab's fragment transaction commit
        // before the fragments are searched.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_myInfo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyInfoFragment) return f.getView();
        }
        throw new AssertionError("no my info page");
    }

    /**
     * The one-element array lets the lambda keep the intent it popped; waiting is needed because
     * some screens start only after a network answer.
     */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** "提现账户" on my info: the account screen it opens. */
    CartInforActivity account() {
        // Each call builds a new main screen and a new account screen, so what it shows comes from
        // the server again.
        myInfo().findViewById(R.id.set_draw_account).performClick();
        return started(main, CartInforActivity.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the pay password into the PasswordDialog once it shows. */
    static void enterPayPass(String password) {
        // The wait needs a showing dialog that has the password field; no confirm click follows,
        // so callers wait for what the entered password leads to.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.password) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password)).setText(password);
    }

    @Test
    public void accountScreenShowsNoneThenTheBoundCard() throws Exception {
        // A fresh seller has no account; after binding one directly, a new account screen shows
        // the bank card with all but its last four digits masked.
        CartInforActivity cart = account();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.no_cart).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.cart_view).getVisibility());
        payPass(true);
        cart = account();
        assertEquals(View.GONE, cart.findViewById(R.id.no_cart).getVisibility());
        assertEquals("中国工商银行", text(cart, R.id.belong_to));
        assertEquals("*三", text(cart, R.id.cart_type));
        assertEquals("**** **** ****5678", text(cart, R.id.cart_infor));
        // The bank's logo is fetched from the stub server, which logs the request.
        waitFor(() -> log().contains("/bank/icbc.png -> image"));
    }

    @Test
    public void payPasswordIsSetWithTheSmsCode() throws Exception {
        CartInforActivity cart = account();
        click(cart, R.id.no_cart);
        // The phone comes from the preferences that TestSupport.login wrote and is passed on as an
        // extra.
        assertEquals("13800138000", started(cart, PasswordActivity.class).getIntent().getStringExtra("key_phone"));
        // no phone in the preferences: it is fetched from the server
        RuntimeEnvironment.getApplication().getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE)
                .edit().remove("user_phone").commit();
        // With the stored phone removed, the screen has to get it from the server and shows it
        // masked.
        cart = account();
        click(cart, R.id.no_cart);
        PasswordActivity pa = started(cart, PasswordActivity.class);
        assertEquals("138****8000", text(pa, R.id.phone_num));
        // Waiting for the sent toast ensures the code is in the log before smsCode reads it.
        waitFor(() -> "验证码已发送".equals(toast()));
        type(pa, R.id.code_input, smsCode());
        click(pa, R.id.next_step);
        // Idling lets the code step take effect before the password is typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(pa, R.id.password, "123456");
        click(pa, R.id.next_step);
        // The first entry leads to a confirmation prompt; a different second entry is refused with
        // a toast, and the same one finishes the screen.
        assertEquals("请再次输入提现密码", text(pa, R.id.prompt_text));
        type(pa, R.id.password, "654321");
        click(pa, R.id.next_step);
        assertEquals("两次密码不一致", toast());
        type(pa, R.id.password, "123456");
        click(pa, R.id.next_step);
        waitFor(pa::isFinishing);
        assertEquals("提现密码设置成功", toast());
        // The server confirms that a pay password now exists.
        assertTrue(get("existPayPass").getBoolean("exist"));
        // back on the account screen the pay-password dialog opens
        shadowOf(cart).receiveResult(pa.getIntent(), shadowOf(pa).getResultCode(), null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.password).isShown());
    }

    /** Types the pay password into the dialog the account screen shows and opens the account form it starts. */
    static WithdrawAccountActivity accountForm(CartInforActivity cart, String password) {
        enterPayPass(password);
        return started(cart, WithdrawAccountActivity.class);
    }

    /**
     * Waits for the form to finish with the success toast, then passes its result code and data
     * back so the account screen shows the new account.
     */
    static void bound(CartInforActivity cart, WithdrawAccountActivity form) {
        waitFor(form::isFinishing);
        assertEquals("绑定成功", toast());
        shadowOf(cart).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void accountIsBoundBehindThePayPassword() throws Exception {
        // Only a pay password is set here, so binding goes through the screens; the bound name is
        // shown with its first character replaced by "*".
        payPass(false);
        CartInforActivity cart = account();
        click(cart, R.id.no_cart);
        WithdrawAccountActivity form = accountForm(cart, "123456");
        click(form, R.id.alipay);
        type(form, R.id.edit_alipay_num, "zhang@example.com");
        type(form, R.id.edit_alipay_name, "张三丰");
        click(form, R.id.withdraws);
        bound(cart, form);
        assertEquals("支付宝", text(cart, R.id.belong_to));
        assertEquals(View.GONE, cart.findViewById(R.id.cart_type).getVisibility());
        assertEquals("*三丰", text(cart, R.id.cart_infor));

        // replacing it: a wrong pay password is refused by the server, the right one binds a bank card
        click(cart, R.id.add_cart);
        // The server refuses the wrong pay password and the form stays open.
        WithdrawAccountActivity wrong = accountForm(cart, "000000");
        type(wrong, R.id.edit_alipay_num, "wx_zhang");
        type(wrong, R.id.edit_alipay_name, "张三");
        click(wrong, R.id.withdraws);
        waitFor(() -> "提现密码错误".equals(toast()));
        assertFalse(wrong.isFinishing());
        click(cart, R.id.add_cart);
        form = accountForm(cart, "123456");
        click(form, R.id.card);
        click(form, R.id.withdraws);
        // The checks run in order: bank first, then account number, which refuses 4 digits and
        // accepts 16, then name, which refuses one character and accepts two.
        assertEquals("请选择开户行", toast());
        click(form, R.id.edit_card_bank);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        ListView banks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // The bank dialog lists six entries, and picking the first one fills the bank field.
        assertEquals(6, banks.getAdapter().getCount());
        banks.performItemClick(null, 0, 0);
        assertEquals("中国工商银行", text(form, R.id.edit_card_bank));
        type(form, R.id.edit_card_num, "1234");
        click(form, R.id.withdraws);
        assertEquals("请输入正确的账号", toast());
        type(form, R.id.edit_card_num, "6222000012345678");
        type(form, R.id.edit_card_name, "张");
        click(form, R.id.withdraws);
        assertEquals("请输入正确的姓名", toast());
        type(form, R.id.edit_card_name, "张三");
        click(form, R.id.withdraws);
        bound(cart, form);
        assertEquals("中国工商银行", text(cart, R.id.belong_to));
        assertEquals("*三", text(cart, R.id.cart_type));
        assertTrue(cart.findViewById(R.id.cart_type).isShown());
        assertEquals("**** **** ****5678", text(cart, R.id.cart_infor));
        // and after reopening
        assertEquals("**** **** ****5678", text(account(), R.id.cart_infor));
    }

    @Test
    public void withdrawingLowersTheBalance() throws Exception {
        // A pay password and a bound card are both set before withdrawing; the seeded balance is
        // 1280.5.
        payPass(true);
        View info = myInfo();
        waitFor(() -> "￥1280.5".equals(((TextView) info.findViewById(R.id.count_money)).getText().toString()));
        info.findViewById(R.id.count_balance).performClick();
        WithdrawActivity wa = started(main, WithdrawActivity.class);
        assertEquals("￥1280.5", text(wa, R.id.total_money));
        // An empty amount, ".", and 2000 (more than the balance) are refused before the dialog;
        // 80.5 opens the pay-password dialog.
        click(wa, R.id.withdraws);
        assertEquals("请输入提现金额", toast());
        type(wa, R.id.count_money, ".");
        click(wa, R.id.withdraws);
        assertEquals("请输入正确的金额", toast());
        type(wa, R.id.count_money, "2000");
        click(wa, R.id.withdraws);
        assertEquals("请输入正确的金额", toast());
        type(wa, R.id.count_money, "80.5");
        click(wa, R.id.withdraws);
        // A wrong pay password only toasts; after the right one, the container shows the
        // withdrawal result and the button is hidden.
        enterPayPass("000000");
        waitFor(() -> "提现密码错误".equals(toast()));
        click(wa, R.id.withdraws);
        enterPayPass("123456");
        waitFor(() -> wa.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof WithdrawShowFragment);
        assertFalse(wa.findViewById(R.id.withdraws).isShown());
        // the balance shown next time "my info" comes up
        main.findViewById(R.id.main_tab_shop).performClick();
        main.findViewById(R.id.main_tab_myInfo).performClick();
        waitFor(() -> "￥1200".equals(((TextView) info.findViewById(R.id.count_money)).getText().toString()));
    }

    @Test
    public void revenueOpensBillsWhoseFilterSetsTheTitle() {
        // The bills screen is started from revenue, and picking filter item 2 sets its title.
        RevenueCountActivity revenue = Robolectric.buildActivity(RevenueCountActivity.class).setup().get();
        click(revenue, R.id.iv_bills);
        BillsActivity bills = started(revenue, BillsActivity.class);
        click(bills, R.id.below_arrow);
        ListView filters = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mypopview);
        filters.performItemClick(null, 2, 2);
        assertEquals("出账单", text(bills, R.id.title_state));
    }
}
