/*
 * Stand-in for the Umeng update SDK (served by no registry). There is no update server to ask: the checks at start
 * find nothing; the user's own check says that the app is up to date.
 */
package com.umeng.update;

import android.content.Context;
import android.widget.Toast;

public class UmengUpdateAgent {
    public static void update(Context context) {
    }

    public static void silentUpdate(Context context) {
    }

    /** The user's own check: says the result. */
    public static void forceUpdate(Context context) {
        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
