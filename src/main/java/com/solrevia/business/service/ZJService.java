/*
 * Declares an Android Service whose onBind returns null, so binding yields no interface.
 */
package com.solrevia.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ZJService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
