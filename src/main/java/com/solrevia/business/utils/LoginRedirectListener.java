/*
 * Volley success listener that turns each response body into a ResultBean and intercepts result
 * code 100: it shows the bean's message, starts LoginActivity and finishes the current activity.
 * Any other code goes to the caller's ResultListener, so that callback never runs for code 100.
 */
package com.solrevia.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.solrevia.business.activity.LoginActivity;
import com.solrevia.business.bean.ResultBean;

import com.android.volley.Response;

/**
 * 判断是否需要重新登录
 */
class LoginRedirectListener implements Response.Listener<String> {
    LoginRedirectListener(RequestWrapper requestWrapper, String url, Context context, RequestWrapper.ResultListener<ResultBean> callback) {
        this.wrapper = requestWrapper;
        this.url = url;
        this.context = context;
        this.callback = callback;
    }

    final RequestWrapper wrapper;
    final String url;
    final Context context;
    final RequestWrapper.ResultListener<ResultBean> callback;

    @Override
    public void onResponse(String response) {
        // Logs the full URL and response body under one tag.
        Log.d("StringRequestWrapper", url + "---response = " + response);
        ResultBean resultBean = new ResultBean(response);
        if (resultBean.getResultCode() == 100) {
            Log.d("StringRequestWrapper", "to login-------");
            // The context must be an Activity, since it is cast to call finish; any other Context
            // throws ClassCastException after LoginActivity has been started.
            Toast.makeText(context, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).finish();
        } else {
            callback.onResult(resultBean);
        }
    }
}
