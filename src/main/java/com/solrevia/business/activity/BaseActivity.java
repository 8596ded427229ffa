/*
 * Base for plain activities. It gives each one push and analytics lifecycle hooks, an event bus
 * registered only between onStart and onStop, a shared non-cancelable progress dialog, and helpers
 * that turn failed results into toasts. Subclasses call handleResponse or checkResult and go on
 * only when these return true.
 */
package com.solrevia.business.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.solrevia.business.R;
import com.solrevia.business.ZJApplication;
import com.solrevia.business.bean.ResultBean;

public class BaseActivity extends Activity {

    protected Handler handler = new Handler();

    protected ProgressDialog progressDialog;

    protected boolean timedOut;

    protected com.solrevia.business.utils.MainThreadBus eventBus;

    protected com.solrevia.business.utils.AsyncBus requestHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();

        // The buses must exist before onStart registers with eventBus. onCreate always runs before
        // onStart, so register and unregister never see a null bus.
        eventBus = new com.solrevia.business.utils.MainThreadBus();
        requestHelper = new com.solrevia.business.utils.AsyncBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name, so each subclass is tracked as its
        // own page, for example LoginActivity. onPause ends the page under the same name.
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getSimpleName());
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getSimpleName());
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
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

    protected void jumpToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    protected void showProgressDialog() {
        // Created once and reused, so later calls only show it again. It is not cancelable, so the
        // user cannot dismiss it while waiting.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.chat_jump_waiting));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected String getUserToken() {
        return ((ZJApplication) getApplication()).getUserToken();
    }

    protected int getBusinessId() {
        return ((ZJApplication) getApplication()).getBusinessId();
    }

    protected boolean handleResponse(app.base.BaseResult baseResult) {
        // Codes are checked in order. Code 2 gives a fixed network-problem toast, code 1 shows the
        // server's message, and any other code, for example 0, returns true.
        if (baseResult.code == 2) {
            showToast("网络有问题");
            return false;
        } else if (baseResult.code == 1) {

            showToast(baseResult.message);
            return false;
        }

        return true;
    }

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timedOut = true;
            dismissProgressDialog();
            showToast("网络不给力");
        }
    };

    protected boolean checkResult(ResultBean result) {
        // Only result code 200 passes. For example, 401 shows result.getMsg() as a toast and
        // returns false.
        if (result.getResultCode() != 200) {
            showToast(result.getMsg());
            return false;
        }
        return true;
    }
}
