/*
 * Stand-in for the Umeng push SDK's PushAgent (the SDK is served by no registry). It keeps what the app registers,
 * "registers" this device locally and records aliases; it sends nothing over the network.
 */
package com.umeng.message;

import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private IUmengRegisterCallback registerCallback;
    private IUmengUnregisterCallback unregisterCallback;
    private String registrationId;
    /** alias type -> alias */
    public final Map<String, String> aliases = new HashMap<>();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void setRegisterCallback(IUmengRegisterCallback callback) {
        registerCallback = callback;
    }

    public void setUnregisterCallback(IUmengUnregisterCallback callback) {
        unregisterCallback = callback;
    }

    /** Registers the device (here: a local id) and tells the callback, as the SDK does. */
    public void enable(IUmengRegisterCallback callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
        }
        if (callback != null) {
            callback.onRegistered(registrationId);
        }
    }

    public void onAppStart() {
    }

    public boolean isRegistered() {
        return registrationId != null;
    }

    public synchronized boolean addAlias(String alias, String aliasType) throws Exception {
        if (!isRegistered()) {
            return false;
        }
        aliases.put(aliasType, alias);
        return true;
    }

    /** A message from the push service, handed on as the SDK does: custom ones to the message handler, the others
     * shown as the notification the message handler builds. */
    public void handleMessage(UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            messageHandler.dealWithCustomMessage(context, msg);
        } else {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(msg.builder_id, messageHandler.getNotification(context, msg));
        }
    }

    /** The user opens a shown notification. */
    public void clickNotification(UMessage msg) {
        notificationClickHandler.handleMessage(context, msg);
    }
}
