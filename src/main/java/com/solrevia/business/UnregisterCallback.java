/*
 * On push unregistration, broadcasts the same CALLBACK_RECEIVER_ACTION as RegisterCallback with no
 * extras, so a receiver cannot tell the two events apart from the intent.
 */
package com.solrevia.business;

import android.content.Intent;

import com.umeng.message.IUmengUnregisterCallback;

class UnregisterCallback implements IUmengUnregisterCallback {
    final ZJApplication application;

    UnregisterCallback(ZJApplication application) {
        this.application = application;
    }

    @Override
    public void onUnregistered(String registrationId) {
        Intent intent = new Intent(ZJApplication.CALLBACK_RECEIVER_ACTION);
        application.sendBroadcast(intent);

    }
}
