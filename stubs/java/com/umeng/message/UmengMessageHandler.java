/* Stand-in for the Umeng push SDK's message handler (see PushAgent): the SDK's default behaviour, plainly. */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return new Notification.Builder(context).setContentText(msg.custom)
                .setSmallIcon(android.R.drawable.stat_notify_chat).build();
    }
}
