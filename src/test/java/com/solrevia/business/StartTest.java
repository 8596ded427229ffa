/*
 * Tests the start flow with Robolectric against the stub server. setUp resets the server and the
 * app's request queue and opens the app's preferences file. splash() builds the welcome screen and
 * advances the looper by one second so its delayed routing runs, then returns the intent it
 * started. The tests write preference keys between calls to steer that routing. login() fills in
 * and sends the login form without waiting; tests that need the server's answer then pump the main
 * looper with TestSupport.waitFor.
 */
package com.solrevia.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevia.business.activity.LoadingActivity;
import com.solrevia.business.activity.LoginActivity;
import com.solrevia.business.activity.MainActivity;
import com.solrevia.business.activity.RegisterActivity;
import com.solrevia.business.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The start: splash routing, the first-start guide, the login screen and logging in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The same file name the app uses, so the keys written here are the ones the app reads at
     * start.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Each test starts from the seeded server data and a fresh request queue, so an answer
        // left over from an earlier test cannot hold back requests.
        TestSupport.resetServer();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE);
    }

    /**
     * Takes the next intent this activity started, or null if it started none.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * One second of looper time is enough for the delayed routing; asserting isFinishing confirms
     * it ran before the started intent is read.
     */
    private Intent splash() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    @Test
    public void splashRoutesByFirstStartVersionAndStoredSession() {
        // Empty preferences lead to the guide, and that visit stores version_code 109.
        assertEquals(LoadingActivity.class.getName(), splash().getComponent().getClassName());
        assertEquals(109, prefs.getInt("version_code", 0));
        // With first_start false and version 109, the splash opens login.
        prefs.edit().putBoolean("first_start", false).commit();
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
        // A stored version other than 109 brings the guide back even though first_start is false.
        prefs.edit().putInt("version_code", 108).commit();
        assertEquals(LoadingActivity.class.getName(), splash().getComponent().getClassName());
        // With a stored name and token it goes to main, handing grade_range on as an extra.
        prefs.edit().putString("business_name", "店").putString("user_token", "t").putString("grade_range", "4.5").commit();
        Intent main = splash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("4.5", main.getStringExtra("grade_range"));
    }

    @Test
    public void guideStartButtonOnLastPageOpensLoginOrMain() {
        // Runs twice, first without and then with a stored session; preferences carry over,
        // including the first_start false written by the first pass.
        for (boolean stored : new boolean[]{false, true}) {
            if (stored) {
                prefs.edit().putString("business_name", "店").putString("user_token", "t").commit();
            }
            LoadingActivity guide = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            ViewPager pager = guide.findViewById(R.id.pager);
            assertEquals(3, pager.getAdapter().getCount());
            // Page 2 is the last of the three; idling lets the pager settle before the start
            // button is clicked.
            pager.setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            guide.findViewById(R.id.start_button).performClick();
            // The click records that the first start is over, whatever the next screen is.
            assertFalse(prefs.getBoolean("first_start", true));
            assertEquals((stored ? MainActivity.class : LoginActivity.class).getName(), next(guide).getComponent().getClassName());
            assertTrue(guide.isFinishing());
        }
    }

    /**
     * Builds a fresh login screen for each call and returns at once; field checks toast straight
     * away, while a server answer needs waitFor.
     */
    private LoginActivity login(String user, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_username)).setText(user);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.login_login_button).performClick();
        return screen;
    }

    @Test
    public void loginScreenShowsItsFieldsAndChecksThem() {
        // An empty user name is rejected before any request; the title and the right-hand text are
        // checked on the same screen.
        LoginActivity screen = login("", "x");
        assertEquals("登录", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertEquals("注册", ((TextView) screen.findViewById(R.id.right_text)).getText().toString());
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // A second screen with an empty password; the latest toast is now the password one.
        login("seller01", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // The right-hand text opens registration.
        screen.findViewById(R.id.right_text).performClick();
        assertEquals(RegisterActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void loginStoresTheSessionOpensMainAndALaterStartSkipsLogin() {
        // The answer arrives on the main looper, so the test waits for the screen to finish before
        // reading the started intent.
        LoginActivity screen = login(TestSupport.USER, TestSupport.PASSWORD);
        TestSupport.waitFor(screen::isFinishing);
        Intent main = next(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("鲜果便利店", main.getStringExtra("business_name"));
        String token = prefs.getString("user_token", "");
        // The stored token is 32 characters, and the application keeps the same token in memory.
        assertEquals(32, token.length());
        assertEquals(token, ((ZJApplication) RuntimeEnvironment.getApplication()).getUserToken());
        assertEquals(1, prefs.getInt("business_id", -1));
        assertEquals("13800138000", prefs.getString("user_phone", ""));
        // Marking the guide as seen for version 109 makes the splash skip it, and the stored
        // session then leads straight to main.
        prefs.edit().putBoolean("first_start", false).putInt("version_code", 109).commit();
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndServerDownSaysLoginFailed() throws Exception {
        // Any non-empty server message passes; the screen must stay open and start nothing.
        LoginActivity screen = login(TestSupport.USER, "wrong");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertNull(next(screen));
        assertFalse(screen.isFinishing());
        // Clearing the toast lets the next wait detect a new one instead of the wrong-password
        // toast.
        ShadowToast.reset();
        // With the server stopped the request fails; finally restarts it so later tests have a
        // server even if an assertion fails.
        TestSupport.stopServer();
        try {
            login(TestSupport.USER, TestSupport.PASSWORD);
            TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        } finally {
            TestSupport.startServer();
        }
    }

    @Test
    public void anExpiredSessionTakesTheUserBackToLogin() throws Exception {
        // A valid login stores a full session; the token is then replaced in both the preferences
        // and memory, so main's first request is refused.
        TestSupport.login();
        prefs.edit().putString("user_token", "expired").commit();
        ((ZJApplication) RuntimeEnvironment.getApplication()).setUserToken("expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("business_name", "鲜果便利店").putExtra("grade_range", "4.5")).setup().get();
        // Main finishes and opens login, with a toast whose text contains the expected word.
        TestSupport.waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("过期"));
    }
}
