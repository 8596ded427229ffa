/*
 * Handles push messages for the app. Custom messages go to a MessageClickRunnable, and
 * notifications use the library default. The application kept here is read by that runnable.
 */
package com.solrevia.business;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;

class PushMessageHandler extends UmengMessageHandler {
    final ZJApplication application;

    PushMessageHandler(ZJApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomMessage(final Context context, final com.umeng.message.entity.UMessage msg) {
        // A Handler on the application's main looper is built for each message, so the toast in
        // MessageClickRunnable runs on the UI thread whichever thread delivers this callback.
        new Handler(application.getMainLooper()).post(new MessageClickRunnable(this,msg, context));
    }

    @Override
    public Notification getNotification(Context context,
                                        com.umeng.message.entity.UMessage msg) {
        // Every value of msg.builder_id reaches the default case, so the library's own notification is
        // always returned.
        switch (msg.builder_id) {
            default:
                return super.getNotification(context, msg);
        }
    }
}
