/*
 * Start-up routing for WelcomeActivity, run as a task. Unless the activity is already finishing,
 * it reads the saved preferences and picks a screen. It opens LoadingActivity on a first start or
 * after the version code rises, and MainActivity when a business name and token are saved.
 * Otherwise it opens LoginActivity, and it then finishes the welcome screen.
 */
package com.solrevia.business.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

class WelcomeRedirectTask implements Runnable {
    private final WelcomeActivity activity;
    private final int nowVersionCode;
    private final int oldVersionCode;

    WelcomeRedirectTask(WelcomeActivity activity, int nowVersionCode, int oldVersionCode) {
        this.activity = activity;
        this.nowVersionCode = nowVersionCode;
        this.oldVersionCode = oldVersionCode;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Skipped while the activity is finishing, so no screen opens over one that is closing.
        if (!this.activity.isFinishing()) {
            Log.d("WelcomeActivity", "nowVersionCode = " + this.nowVersionCode + "-----versionCode = " + this.oldVersionCode + "----preferences.getBoolean(FIRST_START, true) = " + this.activity.preferences.getBoolean("first_start", true));
            // first start or upgraded app: show the loading pages again
            if (this.activity.preferences.getBoolean("first_start", true) || this.nowVersionCode > this.oldVersionCode) {
                // Saving the current version code makes the next start compare against it. For
                // example, old 5 and now 6 shows the loading pages once; with 6 stored, the next
                // start moves on to the token check if first_start is false. first_start is not
                // written here.
                this.activity.preferences.edit().putInt("version_code", this.nowVersionCode).commit();
                this.activity.startActivity(new Intent(this.activity, LoadingActivity.class));
            } else {
                String name = this.activity.preferences.getString("business_name", "");
                String token = this.activity.preferences.getString("user_token", "");
                // Both the name and the token must be non-empty; if either is missing, the user
                // goes to login.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(token)) {
                    // The defaults apply when the other saved shop values are absent.
                    String workTime = this.activity.preferences.getString("work_time", "0:00-0:00");
                    String url = this.activity.preferences.getString("shop_img_url", "");
                    String range = this.activity.preferences.getString("grade_range", "0");
                    MainActivity.start(this.activity, name, workTime, url, range);
                } else {
                    this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                }
            }
            // Finishing after the redirect removes the welcome screen from the back stack.
            this.activity.finish();
        }
    }
}
