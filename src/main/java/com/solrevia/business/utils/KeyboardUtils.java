/*
 * Small view helpers: hide the soft keyboard, convert dp to pixels, and give image paths a leading
 * slash.
 */
package com.solrevia.business.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used, which belongs to the same
        // window.
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 1 dp at density 2.75
        // gives 3 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** An image path as the image host wants it after its name: with one leading "/" ("goods/1.jpg" -> "/goods/1.jpg"). */
    public static String formatPath(String path) {
        // A path that already starts with "/" is returned as it is; a null path throws
        // NullPointerException at startsWith.
        return path.startsWith("/") ? path : "/" + path;
    }
}
