/*
 * Runs the SMS check step of the password flow inside PasswordActivity. On activity creation it
 * reads the phone number from the activity's intent, shows it masked and sends a code request at
 * once; the resend button stays disabled for a 60-second countdown started with each request. The
 * next-step button hands the typed code to a new PasswordFragment, which replaces this one in the
 * shared container.
 */
package com.solrevia.business.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrevia.business.R;
import com.solrevia.business.activity.PasswordActivity;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;

import network.RequestManager;

import java.util.Map;

public class VerfyCodeFragment extends BaseFragment implements View.OnClickListener {

    private Button retrieveCodeButton;
    private Button nextStepButton;
    private TextView phoneNumView;
    private EditText codeInputView;
    /**
     * Created in onCreateView, so requestSmsCode, which starts it, must run after the view exists.
     */
    private ResendCountDownTimer countDownTimer;
    private String phoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.phone_code_layout, container, false);
        retrieveCodeButton = (Button) rootView.findViewById(R.id.retrieve_code);
        nextStepButton = (Button) rootView.findViewById(R.id.next_step);
        phoneNumView = (TextView)rootView.findViewById(R.id.phone_num);
        codeInputView = (EditText)rootView.findViewById(R.id.code_input);
        // 60 seconds in total, ticking once per second.
        countDownTimer = new ResendCountDownTimer(60*1000, 1000);
        retrieveCodeButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((PasswordActivity)getActivity()).getTitleBar().setTitle("短信校验");
        phoneNumber = getActivity().getIntent().getStringExtra("key_phone");
        // Without a phone number there is nothing to verify, so the activity is closed.
        if(TextUtils.isEmpty(phoneNumber)){
            // 手机号码为空
            getActivity().finish();
        }else{
            // Keeps the first three digits and everything from index 7 on. Example: "13800001234"
            // → "138****1234".
            phoneNumView.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7));
            // The first code is requested without a tap, which also starts the countdown.
            requestSmsCode();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.retrieve_code:
                requestSmsCode();
                break;
            case R.id.next_step:
                String smsCode = codeInputView.getText().toString();
                if(TextUtils.isEmpty(smsCode)){
                    showToast("请输入验证码");
                }else{
                    // The countdown is stopped before leaving; the replace adds no back-stack
                    // entry, so Back does not return to this step.
                    countDownTimer.cancel();
                    PasswordFragment fragment = new PasswordFragment();
                    fragment.setSmsCode(smsCode);
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_left_in,
                            R.anim.slide_left_out).replace(R.id
                            .container_layout, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    /**
     * The button is disabled and the countdown started before the request is queued, so the resend
     * wait applies whatever the request's outcome; the token is sent as a GET parameter.
     */
    private void requestSmsCode(){
        retrieveCodeButton.setEnabled(false);
        countDownTimer.start();
        Map<String, String> params = new NonNullMap<String, String>();
        params.put("token", getToken());
        RequestWrapper request = new RequestWrapper(getActivity(), Request.Method.GET,
                "https://api.store.example/api/seller/sendPayPassSms", new VerifyCodeResultCallback(this), new VerifyCodeErrorCallback
                (this), params);
        RequestManager.getInstance(getActivity()).add(request);
    }

    /**
     * Drives the resend button label while a code request is cooling down.
     */
    private class ResendCountDownTimer extends CountDownTimer{

        /**
         * Set to true by onFinish and resetButton; nothing in this class sets it back to false.
         */
        public boolean finished;

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("jdoe", "onTick  millisUntilFinished = " + millisUntilFinished);
            // Integer division shows whole seconds left. Example: 45500 ms → "45s…".
            retrieveCodeButton.setText(millisUntilFinished/1000 + "s后重发");
        }

        /**
         * Same end state as onFinish, for ending the wait early.
         */
        public void resetButton(){
            finished = true;
            retrieveCodeButton.setText("获取");
            retrieveCodeButton.setEnabled(true);
        }

        @Override
        public void onFinish() {
            finished = true;
            retrieveCodeButton.setText("获取");
            retrieveCodeButton.setEnabled(true);
        }
    }

}
