/*
 * Base for the app's fragments. Each instance builds its own main-thread event bus and async
 * poster in onCreate. It registers itself on that bus only between onStart and onStop, so
 * @Subscribe methods in subclasses get results only while the fragment is started. It also reports
 * page start and end to the analytics agent on resume and pause. Subclasses share a lazily built
 * blocking progress dialog, toast helpers, login-expiry handling, token and id lookups from the
 * application object, and two checks that turn a result code into a boolean plus a toast.
 */
package com.solrevia.business.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.solrevia.business.R;
import com.solrevia.business.ZJApplication;
import com.solrevia.business.activity.LoginActivity;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.MainThreadBus;

import com.umeng.analytics.MobclickAgent;
import app.base.BaseResult;

public class BaseFragment extends Fragment {

    protected MainThreadBus eventBus;

    protected AsyncBus eventPoster;

    protected Handler handler = new Handler();

    protected ProgressDialog progressDialog;

    protected String tagName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than at field declaration, so each fragment instance has its own
        // buses. Subclasses that build handlers in their own onCreate must call super first so
        // these are non-null.
        eventBus = new MainThreadBus();
        eventPoster = new AsyncBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events posted while the fragment is stopped do not
        // reach its @Subscribe methods.
        eventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getCanonicalName());
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
        // Closing the dialog on stop keeps it from staying up over a screen that is no longer
        // visible.
        dismissProgress();
    }


    protected void showProgress() {
        if (progressDialog == null) {
            // Built once and reused on later calls. Because it cannot be cancelled, it stays up
            // until dismissProgress runs.
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getString(R.string.chat_jump_waiting));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void onLoginExpired() {
        Toast.makeText(getActivity(), "登陆过期，请重新登陆", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        // Finishes the host activity after starting login, so going back does not return to the
        // expired screen.
        getActivity().finish();
    }

    protected String getToken() {
        ZJApplication app = (ZJApplication) getActivity().getApplication();
        return app.getUserToken();
    }

    protected int getUserId() {
        ZJApplication app = (ZJApplication) getActivity().getApplication();
        return app.getBusinessId();
    }

    protected void showToast(String msg) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    protected boolean checkResult(ResultBean result) {
        // Only 200 counts as success. For example, a result with code 500 shows its msg as a toast
        // and returns false.
        if (result.getResultCode() != 200) {
            showToast(result.getMsg());
            return false;
        } else {
            return true;
        }
    }

    // code 2: network failure, code 1: failure with a message to show
    protected boolean checkNetworkResult(BaseResult result) {
        // Starts false and becomes true only when the code is neither 1 nor 2. For example, 0 or
        // 200 both return true without any toast.
        boolean noNetworkError = false;
        if (result.code == 2) {
            showToast("网络有问题");
        } else if (result.code == 1) {
            showToast(result.message);
        } else {
            noNetworkError = true;
        }
        return noNetworkError;
    }
}
