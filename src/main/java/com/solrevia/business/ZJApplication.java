/*
 * Sets up process-wide services at app start and holds the signed-in seller's data. onCreate sizes
 * the image disk cache, then wires the push agent to this package's message, click, register and
 * unregister handlers, each holding this application. The getters read the
 * zjbl_business_sharePreference store.
 */
package com.solrevia.business;

import image.loader.DiskCacheManager;

import android.app.Application;
import android.content.Context;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;

public class ZJApplication extends Application {
    private String userToken;

    public static IUmengRegisterCallback registerCallback;

    public static IUmengUnregisterCallback unregisterCallback;

    public static final String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";

    private String businessName;
    private PushAgent pushAgent;

    @Override
    public void onCreate() {
        super.onCreate();

        // The cache goes in a zjbl_image folder under the external cache path, with a limit of
        // 52428800 bytes, which is 50 × 1024 × 1024, or 50 MiB.
        DiskCacheManager.getInstance().configure(
                new File(app.image.FileUtils.getExternalCachePath(this), "zjbl_image"), 52428800L);

        initPush();
    }

    public String getUserToken() {
        // Once the field is set, even to the empty default from preferences, it is returned
        // without reading preferences again. Only setUserToken changes it after that.
        if (userToken != null) {
            return userToken;
        }

        userToken = getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE).getString("user_token", "");
        return userToken;
    }

    public int getBusinessId() {
        // Read on every call; -1 when no business id is stored.
        return getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE).getInt("business_id", -1);

    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getBusinessName(){
        // Unlike the token, a value read from preferences here is not stored in the field, so only
        // setBusinessName makes later calls skip the read.
        if(businessName !=null){
            return businessName;
        }
        return getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE).getString("business_name", "");
    }

    public void setBusinessName(String businessName){
        this.businessName = businessName;
    }

    private void initPush() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(true);
        PushMessageHandler messageHandler = new PushMessageHandler(this);
        pushAgent.setMessageHandler(messageHandler);
        NotificationClickHandler clickHandler = new NotificationClickHandler(this);
        pushAgent.setNotificationClickHandler(clickHandler);


        registerCallback = new RegisterCallback(this);
        pushAgent.setRegisterCallback(registerCallback);

        unregisterCallback = new UnregisterCallback(this);
        pushAgent.setUnregisterCallback(unregisterCallback);
    }
}
