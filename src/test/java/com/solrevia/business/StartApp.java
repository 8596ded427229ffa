/*
 * Launches the app from its launcher intent in Robolectric and follows each activity the app
 * starts, for at most ten screens. On each screen it advances the main looper in 100 ms steps, for
 * up to 100 steps. At the second step it saves a PNG of the window's decor view. At the eleventh
 * step it pages through the first-start guide and, when a login property is set, fills in and
 * sends the login form. A screen ends as soon as the application records a newly started activity,
 * and the latest toast is printed after it.
 */
package com.solrevia.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (build/run.sh start): launches the app from its launcher activity, lets the main looper run, and
 * reports each screen it reaches with a screenshot under target/screens. It goes through the first-start guide as a
 * user does (to its last page, then its start button); with -Dstart.login=user:password the login screen is filled
 * in and sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ZJApplication app = (ZJApplication) RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers when the process starts; Robolectric waits for a first use.
        Robolectric.setupContentProvider(com.solrevia.business.provider.ZjProvider.class, app.getPackageName());
        // Registers the media provider under the authority "media", so queries the app sends to
        // that authority find a provider.
        Robolectric.setupContentProvider(com.android.providers.media.MediaProvider.class, "media");
        // If the package has no launcher activity, this is null and the loop below never runs.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The empty default switches the login step off, since it runs only for a non-empty value.
        String login = System.getProperty("start.login", "");
        File dir = new File(System.getProperty("start.screens", "target/screens"));
        // The result of mkdirs is not checked; if the directory cannot be made, opening the
        // screenshot file throws instead.
        dir.mkdirs();
        // The cap of ten stops the run if screens keep starting one another.
        for (int n = 1; next != null && n <= 10; n++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("screen " + n + ": " + activity.getClass().getSimpleName());
            // Cleared so the inner loop waits for a newly started activity instead of reusing the
            // one just built.
            next = null;
            // At most 100 steps of 100 ms gives each screen 10 s of looper time; the real 20 ms
            // sleep lets background threads, such as network replies, progress between steps.
            for (int tick = 0; tick < 100 && next == null; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                // tick 1 is the second step, so 200 ms of looper time has passed and the first
                // layout has run.
                if (tick == 1) {
                    screenshot(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
                }
                // This runs once, after 1.1 s of looper time, giving the screen time to load
                // before it is driven.
                if (tick == 10) {
                    ViewPager guide = activity.findViewById(R.id.pager);
                    // A screen counts as the guide only if it has the pager and lacks the main tab
                    // bar, so a main screen that holds a pager is left alone.
                    if (guide != null && activity.findViewById(R.id.main_tab) == null) {
                        // The last page is count minus one, so page 2 of 3; idling lets the page
                        // change settle before the start button is looked up.
                        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                        shadowOf(Looper.getMainLooper()).idle();
                        View start = activity.findViewById(R.id.start_button);
                        if (start != null) {
                            start.performClick();
                        }
                    }
                    if (!login.isEmpty() && activity.findViewById(R.id.login_login_button) != null) {
                        // The limit of 2 keeps later colons in the password, so "a:b:c" gives user
                        // "a" and password "b:c"; without a colon, index 1 does not exist and the
                        // run stops with an exception.
                        String[] userPassword = login.split(":", 2);
                        ((EditText) activity.findViewById(R.id.login_username)).setText(userPassword[0]);
                        ((EditText) activity.findViewById(R.id.login_password)).setText(userPassword[1]);
                        activity.findViewById(R.id.login_login_button).performClick();
                    }
                }
                // Takes the next intent from the application's queue of started activities; a
                // non-null value ends this screen and becomes the next one.
                next = shadowOf(app).getNextStartedActivity();
            }
            // The latest toast is shared across screens, so one toast can be printed again after
            // later screens.
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /**
     * Both sides are at least 1 because createBitmap rejects a zero size, as a view that was never
     * laid out would give; the native graphics mode makes draw produce real pixels, and PNG
     * ignores the quality of 100.
     */
    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }
}
