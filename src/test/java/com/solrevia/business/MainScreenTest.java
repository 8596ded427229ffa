/*
 * Tests the seller app's main screen and the screens around it under Robolectric. These include
 * the four-tab pager, the shop home filled from the server, and the account page with its dial,
 * about, password and logout actions. They also check that rebuilt activities keep a single
 * fragment. Most tests reach the main screen through open, which logs in through the login
 * screen's UI and builds MainActivity from the intent that screen starts. Passing a work time
 * stops the server first, so the home shows that value before any data loads. main keeps the
 * controller so tests can later pause, resume or deliver new intents to the same instance.
 */
package com.solrevia.business;

import static com.solrevia.business.TestSupport.PASSWORD;
import static com.solrevia.business.TestSupport.USER;
import static com.solrevia.business.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrevia.business.activity.*;
import com.solrevia.business.fragment.*;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> main;
    /**
     * Instance that main built; settingsAndMyInforScreensWorkWhenStarted reassigns it without
     * touching main.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Only the server is reset here; each test logs in itself, some through the login screen
        // and some directly.
        TestSupport.resetServer();
    }

    /** Logs in on the login screen as a user does and opens the main screen it starts. */
    private void open(String workTime) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(USER);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_login_button).performClick();
        Intent[] next = new Intent[1];
        // Polls until the login reply makes the screen start the next activity. The one-element
        // array lets the lambda pass the intent out.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // With a work time, the intent carries it and the server is stopped before the main screen
        // starts. The home then shows only the passed value until the test restarts the server.
        if (workTime != null) {
            next[0].putExtra(MainActivity.KEY_WORK_TIME, workTime);
            TestSupport.stopServer();
        }
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        activity = main.get();
    }

    private View page(Class<? extends Fragment> type) {
        // Returns the root view of the first attached fragment of the given type; if none is
        // attached, the test fails with the type name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String started() {
        // Takes the next started intent and returns its target class name; a screen must have been
        // started, or this throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void back() {
        // Sends a down event and then an up event, as the hardware key does, so handling based on
        // either event sees it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private View openMyInfo() throws Exception {
        open(null);
        activity.findViewById(R.id.main_tab_myInfo).performClick();
        // Runs pending main-looper tasks so the account fragment's view exists before page looks
        // it up.
        shadowOf(Looper.getMainLooper()).idle();
        return page(MyInfoFragment.class);
    }

    private static int login(String password) throws Exception {
        // Posts directly to the login endpoint with the password encrypted by CryptoUtils.encrypt
        // and returns resultCode, where 200 means the login was accepted.
        return new JSONObject(TestSupport.post("https://shop-server.example/api/seller/login", "userName=" + USER
                + "&password=" + image.loader.CryptoUtils.encrypt(password))).getInt("resultCode");
    }

    @Test
    public void tabsStartWithTabAndDoubleBack() throws Exception {
        // The same agent instance is read at the end, where its aliases map must gain the seller's
        // id.
        com.umeng.message.PushAgent push = com.umeng.message.PushAgent.getInstance(RuntimeEnvironment.getApplication());
        push.enable(null); // as the splash does
        open(null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.main_tab);
        // The pager opens on the shop tab, index 2 of the four pages.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.main_tab_shop, tabs.getCheckedRadioButtonId());
        int[] ids = {R.id.main_tab_order, R.id.main_tab_order_record, R.id.main_tab_shop, R.id.main_tab_myInfo};
        Class<?>[] pages = {MyOrderFragment.class, OrderRecordFragment.class, MainFragment.class, MyInfoFragment.class};
        // Each tab button moves the pager to its own index, and the adapter builds the matching
        // fragment type at that index.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
        }
        // startWithTab starts MainActivity with a tab index. Delivering that intent through
        // newIntent to the running instance switches the page and checks the matching tab button.
        MainActivity.startWithTab(activity, 1);
        main.newIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.main_tab_order_record, tabs.getCheckedRadioButtonId());

        // The first back only warns with a toast. A second back right after it finishes the
        // activity.
        back();
        assertEquals("再按一次 退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
        waitFor(() -> "1".equals(push.aliases.get("zjbl_business"))); // the seller's id, 3 s after the start
    }

    @Test
    public void shopHomeShowsServerStateAndOpensTiles() throws Exception {
        // An empty work time shows the not-filled text.
        open("");
        View home = page(MainFragment.class);
        assertEquals("未填写", text(home, R.id.work_time));
        TestSupport.startServer();
        TestSupport.login();
        // Pausing and resuming makes the home request its data again, now that the server is up
        // and a session exists.
        main.pause().resume();
        waitFor(() -> "18".equals(text(home, R.id.deal_order)));
        assertEquals("鲜果便利店", text(home, R.id.shop_name));
        assertEquals("8:00-22:00", text(home, R.id.work_time));
        // The first character, the currency sign, is cut off. compareTo ignores scale, so
        // "1280.50" would pass as well as "1280.5".
        assertEquals(0, new BigDecimal(text(home, R.id.deal_money).substring(1)).compareTo(new BigDecimal("1280.5")));
        int[] stars = {R.id.star_one, R.id.star_two, R.id.star_three, R.id.star_four, R.id.star_five};
        // The rating shows as four full stars and then a half star.
        int[] expected = {R.mipmap.star_full, R.mipmap.star_full, R.mipmap.star_full, R.mipmap.star_full, R.mipmap.star_half};
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i], shadowOf(((ImageView) home.findViewById(stars[i])).getDrawable()).getCreatedFromResId());
        }
        // The shop image counts as loaded once its drawable is the image loader's drawable. The
        // check compares the class name because that class is not referenced directly.
        waitFor(() -> ((ImageView) home.findViewById(R.id.shop_img)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        // Pairs each home tile with the screen it starts; the order-count tile starts MainActivity
        // itself.
        Object[][] tiles = {{R.id.manager_shop, ShopManagerActivity.class}, {R.id.reset_work_time, ShopManagerActivity.class},
                {R.id.realse_goods, CategoryActivity.class}, {R.id.goods_category, GoodsPropertyActivity.class},
                {R.id.manager_goods, GoodsActivity.class}, {R.id.orders_num_layout, MainActivity.class}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), started());
        }
        // The marketing tile only shows a not-ready toast.
        home.findViewById(R.id.market_tools).performClick();
        assertEquals("努力开发中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myInfoShowsAccountDialsAndChecksUpdate() throws Exception {
        View info = openMyInfo();
        // The balance loads asynchronously and is shown with a ￥ prefix.
        waitFor(() -> "￥1280.5".equals(text(info, R.id.count_money)));
        assertEquals("鲜果便利店", text(info, R.id.my_name));
        assertEquals("13800138000", text(info, R.id.my_phone_num));
        // The service row opens the dialer with the number filled in; it does not place a call.
        info.findViewById(R.id.service_phone_layout).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        info.findViewById(R.id.about_us_layout).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        // The about dialog shows the app version. Checking for updates against this server answers
        // with the up-to-date toast.
        assertEquals("版本：V1.0.9", text(about.getWindow().getDecorView(), R.id.version));
        about.findViewById(R.id.check_update).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordChecksThenChangesItOnTheServer() throws Exception {
        View info = openMyInfo();
        info.findViewById(R.id.reset_password).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The cases run in order on the same dialog: missing current password, missing new
        // password, a 32-character new password that is too long, a mismatched confirmation, a
        // current password the server rejects, and then success, which sends the user to login.
        String[][] cases = {{"", "a", "a", "请输入当前密码"}, {PASSWORD, "", "", "请输入新密码"},
                {PASSWORD, "12345678901234567890123456789012", "12345678901234567890123456789012", "新密码过长"},
                {PASSWORD, "abc", "abd", "密码不一致"}, {"111111", "abc", "abc", "当前密码错误"}, {PASSWORD, "abc", "abc", "重置成功，请重新登录"}};
        for (String[] c : cases) {
            ((EditText) d.findViewById(R.id.old_password)).setText(c[0]);
            ((EditText) d.findViewById(R.id.new_password)).setText(c[1]);
            ((EditText) d.findViewById(R.id.affirm_password)).setText(c[2]);
            d.findViewById(R.id.reset_affirm).performClick();
            // This waits instead of asserting because the last two cases depend on a server reply.
            waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(LoginActivity.class.getName(), started());
        // After the change, the new password logs in and the old one no longer does.
        assertEquals(200, login("abc"));
        assertNotEquals(200, login(PASSWORD));
    }

    @Test
    public void logoutClearsTheSessionAndTheNextStartGoesToLogin() throws Exception {
        View info = openMyInfo();
        info.findViewById(R.id.logout).performClick();
        // Confirms the logout dialog; the idle then runs the posted work that starts the login
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
        ZJApplication app = (ZJApplication) RuntimeEnvironment.getApplication();
        // Logout clears the stored token to an empty string.
        assertEquals("", app.getUserToken());
        SharedPreferences prefs = app.getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE);
        // Records a previous start with version code 109, so the welcome screen takes the
        // returning-user path and then decides by session.
        prefs.edit().putBoolean("first_start", false).putInt("version_code", 109).commit();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen moves on after a delay, and 2 s of idling is enough for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsAndMyInforScreensWorkWhenStarted() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // SettingsActivity hosts SettingsFragment in its content container.
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SettingsFragment);
        assertTrue(settings.findViewById(R.id.fixed_gallery) != null); // its layout id 2130968635: layout_publish

        TestSupport.login();
        // start builds the intent from the name, phone, head image path and balance, and the
        // screen is then built from that intent.
        MyInforActivity.start(settings, "鲜果便利店", "13800138000", "/img/shop/1/head.jpg",
                new BigDecimal("1280.5"));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        MyInforActivity my = Robolectric.buildActivity(MyInforActivity.class, intent).setup().get();
        assertEquals("￥1280.5", ((TextView) my.findViewById(R.id.count_money)).getText().toString());
        assertEquals("13800138000", ((TextView) my.findViewById(R.id.my_phone_num)).getText().toString());
        my.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(my).getNextStartedActivity();
        // Logout here returns to MainActivity with the token already cleared.
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("", ((ZJApplication) RuntimeEnvironment.getApplication()).getUserToken());
        // the main screen it opens finds the session gone and goes on to the login screen
        activity = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // peek leaves the intent in place, so started can take it and check it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void screensMadeAgainKeepOneFragment() throws Exception {
        TestSupport.login();
        // Each row gives an activity and the one extra it is given; rows for screens that need no
        // extra use empty strings.
        Object[][] screens = {{PasswordActivity.class, "key_phone", "13800138000"}, {WithdrawActivity.class, "my_balance", "1280.5"},
                {PicturePreviewActivity.class, "url_picture", "http://image.store.example/goods/1.jpg"},
                {SearchResultActivity.class, SearchResultActivity.EXTRA_KEYWORD, "牛奶"}, {SettingsActivity.class, "", ""},
                {ShopManagerActivity.class, "", ""}, {FrogetPasswordActivity.class, "", ""}, {RevenueCountActivity.class, "", ""}};
        for (Object[] screen : screens) {
            ActivityController<?> c = Robolectric.buildActivity((Class<? extends Activity>) screen[0],
                    new Intent().putExtra((String) screen[1], (String) screen[2])).setup();
            // recreate destroys the activity and rebuilds it from its saved state. A screen that
            // added its fragment on every create without checking that state would end up with
            // two.
            c.recreate();
            List<Fragment> fragments = ((BaseFragmentActivity) c.get()).getSupportFragmentManager().getFragments();
            // Null entries are skipped before counting, and the screen's class labels a failure.
            assertEquals(screen[0].toString(), 1, fragments.stream().filter(Objects::nonNull).count());
        }
    }
}
