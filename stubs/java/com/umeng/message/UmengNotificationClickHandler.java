/* Stand-in for the Umeng push SDK's notification click handler (see PushAgent). */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    /** The SDK's default: a message with a custom action goes to dealWithCustomAction. */
    public void handleMessage(Context context, UMessage msg) {
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
