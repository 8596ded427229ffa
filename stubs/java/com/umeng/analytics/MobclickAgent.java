/*
 * Stand-in for the Umeng analytics SDK (served by no registry): it keeps the pages and screens the app reports,
 * locally, and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<>();

    public static synchronized void onPageStart(String page) {
        events.add("start " + page);
    }

    public static synchronized void onPageEnd(String page) {
        events.add("end " + page);
    }

    public static synchronized void onResume(Context context) {
        events.add("resume " + context.getClass().getSimpleName());
    }

    public static synchronized void onPause(Context context) {
        events.add("pause " + context.getClass().getSimpleName());
    }
}
