/*
 * On push registration, broadcasts CALLBACK_RECEIVER_ACTION from the application. The registration
 * id is not put in the intent, so receivers get only the signal.
 */
package com.solrevia.business;

import android.content.Intent;

import com.umeng.message.IUmengRegisterCallback;

class RegisterCallback implements IUmengRegisterCallback {
    final ZJApplication application;

    RegisterCallback(ZJApplication application) {
        this.application = application;
    }

    @Override
    public void onRegistered(String registrationId) {
        Intent intent = new Intent(ZJApplication.CALLBACK_RECEIVER_ACTION);
        application.sendBroadcast(intent);
    }
}
