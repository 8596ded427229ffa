/*
 * Runnable that, when run, checks whether the activity's progress dialog is still showing and, if
 * so, shows a short request-timeout toast, dismisses the dialog and sets the activity's timedOut
 * flag.
 */
package com.solrevia.business.activity;

import android.widget.Toast;

class ActivityTimeoutTask implements Runnable {
    private final BaseFragmentActivity activity;

    ActivityTimeoutTask(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A dialog that is absent or already closed means the reply came first, so timedOut stays
        // unchanged.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            Toast.makeText(this.activity, "请求超时", Toast.LENGTH_SHORT).show();
            this.activity.progressDialog.dismiss();
            this.activity.timedOut = true;
        }
    }
}
