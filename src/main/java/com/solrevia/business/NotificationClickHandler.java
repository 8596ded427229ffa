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
     * A notification with a custom action only shows msg.custom as a long toast. No screen is opened.
     */
    @Override
    public void dealWithCustomAction(Context context, com.umeng.message.entity.UMessage msg) {
        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleMessage(Context context, com.umeng.message.entity.UMessage uMessage) {
        // Only delegates to the library's default handling.
        super.handleMessage(context, uMessage);

    }
}
