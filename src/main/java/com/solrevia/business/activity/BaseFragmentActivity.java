/*
 * Base for fragment-based activities. It has the same bus lifecycle, result checks and token
 * lookup as BaseActivity, but only resume and pause analytics. Its progress dialog arms a
 * 20-second timeout, and a session-expired path returns to LoginActivity. The timeout runnable is
 * built from this activity when the field is initialized.
 */
package com.solrevia.business.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.solrevia.business.R;
import com.solrevia.business.ZJApplication;
import com.solrevia.business.bean.ResultBean;

public class BaseFragmentActivity extends FragmentActivity {

    protected Handler handler = new Handler();

    protected ProgressDialog progressDialog;

    protected boolean timedOut;

    protected com.solrevia.business.utils.MainThreadBus eventBus;

    protected com.solrevia.business.utils.AsyncBus requestHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();

        eventBus = new com.solrevia.business.utils.MainThreadBus();
        requestHelper = new com.solrevia.business.utils.AsyncBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // eventBus is registered here and unregistered in onStop, so subscribers on this activity
        // get events only while it is started. onCreate must run first to create the bus.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBus.unregister(this);
        dismissProgressDialog();
    }

    protected void setupTitleBar() {
    }

    protected void showProgressDialogWithTimeout() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.chat_jump_waiting));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // timedOut is reset and an earlier timeout removed before each schedule, so a timeout
        // from an earlier call does not carry over.
        timedOut = false;
        handler.removeCallbacks(timeoutTask);
        // 20 * 1000 ms is 20 seconds. Each call pushes the deadline back to 20 s from now.
        handler.postDelayed(timeoutTask, 20 * 1000);
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void handleSessionExpired() {
        // The toast and the LoginActivity launch come before finish, so the user lands on login
        // and this activity is closed.
        Toast.makeText(this, "登陆过期，请重新登陆", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    protected String getUserToken() {
        return ((ZJApplication) getApplication()).getUserToken();
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    protected boolean handleResponse(app.base.BaseResult baseResult) {

        if (baseResult.code == 2) {
            showToast("网络有问题");
            return false;
        } else if (baseResult.code == 1) {

            showToast(baseResult.message);
            return false;
        }

        return true;
    }

    /**
     * Built once per activity and passed this instance. showProgressDialogWithTimeout removes and
     * reposts this same object, so at most one timeout is pending.
     */
    private Runnable timeoutTask = new ActivityTimeoutTask(this);

    protected boolean checkResult(ResultBean result) {
        // Only code 200 passes; any other code shows getMsg() and returns false.
        if (result.getResultCode() != 200) {
            showToast(result.getMsg());
            return false;
        }
        return true;
    }

}
