/*
 * Stand-in for the Umeng analytics SDK (served by no registry): it takes the pages and screens the app reports and
 * sends nothing; there is no analytics service to report to.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
