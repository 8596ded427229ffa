/*
 * Carries one custom push message from PushMessageHandler to the main thread. The handler posts it
 * on the application's main looper. run uses the handler's application for click tracking and the
 * stored context for the toast.
 */
package com.solrevia.business;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;

class MessageClickRunnable implements Runnable{
    private final Context context;
    private final com.umeng.message.entity.UMessage message;
    final PushMessageHandler handler;

    MessageClickRunnable(PushMessageHandler handler, com.umeng.message.entity.UMessage message, Context context) {
        this.handler = handler;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        // The click is recorded with UTrack before message.custom is shown as a long toast.
        UTrack.getInstance(handler.application.getApplicationContext()).trackMsgClick(message);
        Toast.makeText(context, message.custom, Toast.LENGTH_LONG).show();
    }
}
