package com.solrevia.business;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;

class NotificationClickHandler extends UmengNotificationClickHandler {
    final ZJApplication application;

    NotificationClickHandler(ZJApplication application) {
        this.application = application;
    }

    /**
     * A notification with a custom action only shows msg.u as a long toast. No screen is opened.
     */
    @Override
    public void dealWithCustomAction(Context context, q.a_2 msg) {
        Toast.makeText(context, msg.u, Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleMessage(Context context, q.a_2 uMessage) {
        // Only delegates to the library's default handling.
        super.handleMessage(context, uMessage);

    }
}
