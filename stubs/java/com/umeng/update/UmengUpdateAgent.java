/*
 * Stand-in for the Umeng update SDK (served by no registry). There is no update server to ask: each check is
 * counted and answers that the app is up to date.
 */
package com.umeng.update;

import android.content.Context;
import android.widget.Toast;

public class UmengUpdateAgent {
    public static int checks;

    public static void update(Context context) {
        checks++;
    }

    public static void silentUpdate(Context context) {
        checks++;
    }

    /** The user's own check: says the result. */
    public static void forceUpdate(Context context) {
        checks++;
        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
