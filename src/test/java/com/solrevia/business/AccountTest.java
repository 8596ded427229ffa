/*
 * Drives the seller account screens under Robolectric: three-step registration and the
 * forgotten-password flow, both entered from the login screen and answered by the HTTP test server
 * that TestSupport resets before each test. Helpers build an activity, type into its EditTexts and
 * click views, then poll with waitFor until the server's answer shows up as a toast, a started
 * Intent or a newly inflated view. SMS codes are read from the server's log file, not from the
 * app. getCode counts the codes already logged, so it returns only the code its own tap produced.
 * The flow helpers build on each other: fromLogin, then stepOne, then pickTypes, then submit, with
 * the checks tests replaying the same steps with bad input.
 */
package com.solrevia.business;

import static com.solrevia.business.TestSupport.PASSWORD;
import static com.solrevia.business.TestSupport.USER;
import static com.solrevia.business.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrevia.business.activity.FrogetPasswordActivity;
import com.solrevia.business.activity.LoginActivity;
import com.solrevia.business.activity.RegisterActivity;
import com.solrevia.business.fragment.BaseFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import seller.account.ValidateSellerResult;

/** Register a seller and reset a forgotten password, from the login screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The log sits in the same folder as the trust store named by the javax.net.ssl.trustStore
     * system property. The property is read when the class loads, so it must already be set;
     * without it new File(null) throws NullPointerException.
     */
    static final File LOG = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "stub-server.log");

    @Before
    public void setUp() throws Exception {
        // Each test starts from fresh server data, so a name such as "newshop" that one test
        // registers is free again in the next. Toasts are cleared as well, so a toast left from an
        // earlier test cannot satisfy a wait.
        TestSupport.resetServer();
        ShadowToast.reset();
    }

    /**
     * The id must name an EditText in the current layout. Another view type gives
     * ClassCastException, and a missing view gives NullPointerException.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // performClick runs the listener at once on the test thread; anything the server answers
        // arrives later, which is why callers follow it with waitFor.
        a.findViewById(id).performClick();
    }

    /** Waits until this toast has been shown (the app's check or the server's answer). */
    static void toast(String text) {
        // showedToast matches any toast shown since the last reset, so resetting after a match
        // makes the next call wait for a new showing. In registerStepOneChecks, "密码不符合要求" is
        // expected twice, and the second wait needs a second toast.
        waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** Taps a view of the login screen and opens the screen it starts. */
    static <T extends Activity> T fromLogin(int id, Class<T> screen) {
        // A fresh login screen for each call; setup() takes it through create, start and resume so
        // its views and listeners exist before the click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, id);
        // The started Intent is consumed here. The assert fails early if the tap opened a
        // different screen, and the target is then built from that same Intent so any extras it
        // carries reach the screen.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs in on the login screen: the screen it opens, or the toast it shows. */
    static String logIn(String name, String password) {
        // Clears old toasts so the wait below only ends on this attempt's outcome.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, name);
        type(login, R.id.login_password, password);
        click(login, R.id.login_login_button);
        // Ends on whichever comes first, a started screen or a toast. peek leaves the Intent in
        // place so getNextStartedActivity below can still consume it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // On success this is the class name relative to the package, for example
        // ".activity.MainActivity"; otherwise it is the latest toast's text.
        return next != null ? next.getComponent().getShortClassName() : ShadowToast.getTextOfLatestToast();
    }

    /** The SMS codes the stand-in has sent to tel (its log). */
    static List<String> sms(String tel) {
        List<String> codes = new ArrayList<>();
        try {
            // The whole log is reread on every call so repeated polling sees new lines. ISO_8859_1
            // maps every byte to a character, so decoding cannot fail whatever the log holds.
            for (String line : Files.readAllLines(LOG.toPath(), StandardCharsets.ISO_8859_1)) {
                // The match includes the ": " after the number, so one phone number that is a
                // prefix of another does not match it. The code is everything after the last
                // space, so it must be the last word on its line.
                if (line.contains("SMS to " + tel + ": ")) codes.add(line.substring(line.lastIndexOf(' ') + 1));
            }
        } catch (IOException e) {
            // Rethrown unchecked because sms runs inside waitFor lambdas, which cannot throw
            // checked exceptions.
            throw new UncheckedIOException(e);
        }
        return codes;
    }

    /** Taps "获取验证码" and returns the code sent to tel. */
    static String getCode(Activity a, String tel) {
        // Counts before tapping, so index sent is the first new code. For example, if 2 codes are
        // already logged for tel, sent is 2; after the tap the size becomes 3 and get(2) is the
        // code just sent.
        int sent = sms(tel).size();
        click(a, R.id.get_code);
        waitFor(() -> sms(tel).size() > sent);
        return sms(tel).get(sent);
    }

    /** Register, step 1: phone, code (the button counts down), user name, password twice → step 2. */
    static RegisterActivity stepOne(String tel, String name) {
        // right_text on the login screen opens registration.
        RegisterActivity a = fromLogin(R.id.right_text, RegisterActivity.class);
        type(a, R.id.phone, tel);
        // getCode taps get_code and waits for the log before the code is typed, so the field gets
        // the real code.
        type(a, R.id.phone_code, getCode(a, tel));
        // Consumes the code-sent toast so later toast waits in the caller are not confused by it.
        toast("验证码已发送");
        Button getCode = a.findViewById(R.id.get_code);
        // While the resend countdown runs, the button is disabled and its label ends with
        // "s后重新获取".
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("s后重新获取"));
        type(a, R.id.user_name, name);
        type(a, R.id.password, "pw1234");
        type(a, R.id.password_again, "pw1234");
        click(a, R.id.do_next);
        // shop_name exists only once the step-2 layout is inflated, so its appearance shows the
        // server accepted step 1. The checked register_second radio is the progress marker for
        // step 2.
        waitFor(() -> a.findViewById(R.id.shop_name) != null);
        assertTrue(((RadioButton) a.findViewById(R.id.register_second)).isChecked());
        return a;
    }

    /** Register, step 2: "选择类型" → ticks these rows of the shop types → "完成". */
    static void pickTypes(RegisterActivity a, int... rows) {
        // Cleared so that getLatestDialog stays null until this tap's dialog appears; otherwise a
        // dialog from an earlier call would end the wait.
        ShadowDialog.reset();
        click(a, R.id.shop_type);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listview);
        // The type list must offer exactly 8 shop types.
        assertEquals(8, list.getAdapter().getCount());
        // Each row view is made fresh by the adapter and clicked directly, so ticking relies on a
        // click listener the adapter sets on the row, not on the ListView's item click.
        for (int row : rows) list.getAdapter().getView(row, null, list).performClick();
        dialog.findViewById(R.id.right_text).performClick();
        assertEquals("已选商店类型", ((TextView) a.findViewById(R.id.type_prompt)).getText().toString());
    }

    /**
     * Fills the step-2 fields and taps next without waiting; callers wait for the toast or view
     * they expect.
     */
    static void submit(RegisterActivity a, String person, String shop) {
        type(a, R.id.take_charge, person);
        type(a, R.id.shop_name, shop);
        click(a, R.id.do_next);
    }

    @Test
    public void registerThenCallServiceThenLogIn() throws Exception {
        RegisterActivity a = stepOne("13700000001", "newshop");
        pickTypes(a, 0, 2);
        // Rows 0 and 2 were ticked in pickTypes just before this submit.
        submit(a, "张三", "新鲜小店");
        waitFor(() -> a.findViewById(R.id.service_phone) != null);
        assertTrue(((RadioButton) a.findViewById(R.id.register_third)).isChecked());
        // Confirms what reached the server: ticking rows 0 and 2 must arrive as shopType=1,3 in
        // the server's log.
        assertTrue(new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.ISO_8859_1).contains("shopType=1,3"));

        click(a, R.id.service_phone);
        // The service number is opened with ACTION_DIAL, so the dialer opens with the number
        // filled in rather than placing a call.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // The account just registered can log in and reach the main screen.
        assertEquals(".activity.MainActivity", logIn("newshop", "pw1234"));
    }

    @Test
    public void registerStepOneChecks() {
        RegisterActivity a = fromLogin(R.id.right_text, RegisterActivity.class);
        // Requesting a code with the phone field still empty.
        click(a, R.id.get_code);
        toast("手机号不能为空");
        type(a, R.id.phone, "13700000001");
        String code = getCode(a, "13700000001");
        // Each tap reports only the first failing check, so the fields are filled one at a time to
        // reach each message in turn.
        click(a, R.id.do_next);
        toast("用户名不能为空");
        type(a, R.id.user_name, "abc");
        click(a, R.id.do_next);
        // "abc" is rejected as too short.
        toast("用户名太短");
        type(a, R.id.user_name, "newshop");
        click(a, R.id.do_next);
        toast("密码不符合要求");
        type(a, R.id.password, "pw1234");
        // Passwords that differ get the same message as missing ones.
        type(a, R.id.password_again, "pw12345");
        click(a, R.id.do_next);
        toast("密码不符合要求");
        type(a, R.id.password_again, "pw1234");
        // Appending "0" makes the code differ from the one sent while every other field is valid,
        // so only the code check can fail.
        type(a, R.id.phone_code, code + "0");
        click(a, R.id.do_next);
        toast("验证码错误");
    }

    @Test
    public void registerStepTwoChecks() {
        RegisterActivity a = stepOne("13700000001", "newshop");
        // Next with no shop type picked yet.
        click(a, R.id.do_next);
        toast("请选择店铺类型");
        pickTypes(a, 1);
        submit(a, "", "");
        toast("商铺负责人不能为空");
        submit(a, "张三", "");
        toast("商铺名称不能为空");
        // the name was free at step 1, but another seller registers it first
        RegisterActivity other = stepOne("13700000002", "newshop");
        pickTypes(other, 0);
        submit(other, "李四", "另一家店");
        // Waits until the other registration has completed before submitting the first one.
        waitFor(() -> other.findViewById(R.id.service_phone) != null);
        submit(a, "张三", "新鲜小店");
        toast("用户名已存在");
    }

    /** Forgot password, step 1: the user name → "下一步". */
    static void userName(FrogetPasswordActivity a, String name) {
        // The name page must be inflated before typing, since its button is looked up by id.
        waitFor(() -> a.findViewById(R.id.retrieve_password) != null);
        // login_username is reused by id on several pages of this screen.
        type(a, R.id.login_username, name);
        click(a, R.id.retrieve_password);
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() {
        // forget_pwd on the login screen opens password recovery.
        FrogetPasswordActivity a = fromLogin(R.id.forget_pwd, FrogetPasswordActivity.class);
        userName(a, USER);
        // affirm_prompt appears only on the phone page, so its presence shows the user name was
        // accepted.
        waitFor(() -> a.findViewById(R.id.affirm_prompt) != null);
        // On the phone page the login_username field holds the phone number.
        type(a, R.id.login_username, "13800138000");
        type(a, R.id.phone_code, getCode(a, "13800138000"));
        click(a, R.id.affirm_prompt);
        // login_login_button marks the new-password page.
        waitFor(() -> a.findViewById(R.id.login_login_button) != null);
        click(a, R.id.login_login_button);
        toast("密码不能为空");
        // On this page login_username and login_password take the new password and its repeat.
        type(a, R.id.login_username, "newpw1");
        type(a, R.id.login_password, "newpw2");
        click(a, R.id.login_login_button);
        toast("密码不一致");
        type(a, R.id.login_password, "newpw1");
        click(a, R.id.login_login_button);
        toast("设置成功");
        // A successful reset closes the screen.
        assertTrue(a.isFinishing());
        // The old password must now fail and the new one succeed, which proves the server changed
        // it.
        assertEquals("用户名或密码错误", logIn(USER, PASSWORD));
        assertEquals(".activity.MainActivity", logIn(USER, "newpw1"));
    }

    @Test
    public void forgotPasswordChecks() throws Exception {
        FrogetPasswordActivity a = fromLogin(R.id.forget_pwd, FrogetPasswordActivity.class);
        userName(a, "");
        toast("用户名不能为空");
        userName(a, "nobody");
        toast("用户名不存在");
        userName(a, USER);
        waitFor(() -> a.findViewById(R.id.affirm_prompt) != null);
        // the code request's answers reach the phone page: 200 when sent, 2 without the network
        List<Integer> codes = new ArrayList<>();
        // Reads BaseFragment's private eventBus from the fragment in container_layout. Registering
        // an Otto subscriber on it lets the test see the ValidateSellerResult codes, which the UI
        // does not show.
        Field bus = BaseFragment.class.getDeclaredField("eventBus");
        bus.setAccessible(true);
        ((Bus) bus.get(a.getSupportFragmentManager().findFragmentById(R.id.container_layout))).register(new Object() {
            @Subscribe
            public void on(ValidateSellerResult r) {
                codes.add(r.code);
            }
        });
        type(a, R.id.login_username, "13800138000");
        String code = getCode(a, "13800138000");
        // Waits for the send answer so the confirm checks below run on a settled page.
        waitFor(() -> codes.contains(200));
        click(a, R.id.affirm_prompt);
        toast("验证码不能为空");
        type(a, R.id.phone_code, code + "0");
        click(a, R.id.affirm_prompt);
        toast("验证码错误");
        // a network error does not move on to the new password
        TestSupport.stopServer();
        try {
            type(a, R.id.phone_code, code);
            click(a, R.id.affirm_prompt);
            toast("验证失败");
            // Running the main looper's pending tasks makes any page switch the failure might
            // cause happen before the assertNull checks for it.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(a.findViewById(R.id.login_login_button));
            // Advancing the clock 60 seconds lets the countdown from the earlier getCode end, so
            // get_code accepts the tap again. With the server down, that request answers code 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            click(a, R.id.get_code);
            waitFor(() -> codes.contains(2));
        } finally {
            TestSupport.startServer();
        }
        // Back while the code button counts down: the countdown ends with its page
        a.onBackPressed();
        // Moves the clock past a full countdown after leaving the page, so any ticks still pending
        // run; the activity must no longer hold a get_code view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(a.findViewById(R.id.get_code));
    }
}
