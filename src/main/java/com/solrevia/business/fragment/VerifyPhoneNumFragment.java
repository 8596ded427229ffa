/*
 * Verifies the account's phone number in the password-recovery flow, after the username step.
 * Get-code checks the typed number, posts SellerValidationData with the username from setUsername,
 * and starts a 60-second countdown on the button. Confirm posts VerifyCodeEvent with username,
 * phone and code. A ValidateSellerResult with code 1 ends the countdown early, and a
 * VerifyCodeResult with code 200 moves on to ResetPasswordFragment on the back stack.
 */
package com.solrevia.business.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.solrevia.business.R;

import seller.account.AccountEventHandler;
import seller.account.SellerValidationData;
import seller.account.ValidateSellerResult;
import seller.account.VerifyCodeEvent;
import seller.account.VerifyCodeResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyPhoneNumFragment extends BaseFragment implements View.OnClickListener {

	private EditText phoneInput;
    private EditText codeInput;
    private Button getCodeButton;
    /**
     * Must be set through setUsername before the fragment is used; it is sent in both requests and
     * passed to the next step.
     */
    private String username;
    /**
     * Captured only when get-code is tapped; confirm checks this stored value rather than the
     * current input, so confirm is refused until a code has been requested for a valid number.
     */
    private String phone;
    private AccountEventHandler verifyPresenter;
    private PhoneCodeCountDownTimer countDownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.verify_phone, null);
		this.phoneInput = (EditText) rootView.findViewById(R.id.login_username);
        this.codeInput = (EditText) rootView.findViewById(R.id.phone_code);
        getCodeButton = (Button) rootView.findViewById(R.id.get_code);
        getCodeButton.setOnClickListener(this);
        // Created only once per fragment instance, even if the view is created again.
        if (verifyPresenter == null) verifyPresenter = new AccountEventHandler(eventBus, eventPoster, getActivity());
        countDownTimer = new PhoneCodeCountDownTimer(60*1000, 1000);
        // 确认
        rootView.findViewById(R.id.affirm_prompt).setOnClickListener(this);
		return rootView;
	}

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.get_code:
                // 获取验证码
                phone = phoneInput.getText().toString();
                // An empty number or one that fails isValidPhone sends nothing and starts no
                // countdown.
                if (TextUtils.isEmpty(phone) || !isValidPhone(phone)) {
                    Toast.makeText(getActivity(), "手机号有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                eventPoster.post(new SellerValidationData(phone, username));
                countDownTimer.start();
                // Cleared because a previous finish or reset left it true; the result handlers use
                // it to tell whether the countdown is still running.
                countDownTimer.finished = false;
                getCodeButton.setEnabled(false);
                // The pressed colour marks the disabled button; resetButton and onFinish restore
                // the normal colour.
                getCodeButton.setTextColor(getResources().getColor(R.color.pressed_code));
                break;
            case R.id.affirm_prompt:
                // 点击确定
                String code = codeInput.getText().toString();
                if (TextUtils.isEmpty(phone) || !isValidPhone(phone)) {
                    Toast.makeText(getActivity(), "手机号有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgress();
                eventPoster.post(new VerifyCodeEvent(username, phone, code));
                break;
        }
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops ticks that would otherwise touch the button after the fragment is gone.
		countDownTimer.cancel();
	}

	public void setUsername(String username){
		this.username = username;
	}

    @Subscribe
    public void dealCodeResponse(ValidateSellerResult result){
        if(result.code==1){
            Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
            if(!countDownTimer.finished){
                countDownTimer.cancel();
                countDownTimer.resetButton();
            }
        }
    }

    @Subscribe
    public void dealVerifyCodeResponse(VerifyCodeResult result){
        dismissProgress();
        // Code 1 shows the failure message, code 2 (network error) a failure; only 200 moves on.
        if(result.code!=200){
            Toast.makeText(getActivity(), result.code==2 ? "验证失败" : result.message, Toast.LENGTH_SHORT ).show();
        }else{
            ResetPasswordFragment fragment = new ResetPasswordFragment();
            // The username is passed to the next step as its reset token.
            fragment.setResetToken(username);
            getActivity().getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out).replace(R.id.container_layout, fragment).setTransition
                    (FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();
            // Only a running countdown is cancelled; finished is left unchanged.
            if(!countDownTimer.finished){
                countDownTimer.cancel();
            }
        }
    }

	/**
	 * Accepts exactly 11 digits starting with 13, 15, 16, 17 or 18, where after 15 the third digit
	 * may be any digit except 4. Example: "15012345678" passes, "15412345678" and "1381234567"
	 * fail.
	 */
	public static boolean isValidPhone(String phone) {
    	String regex = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(16[0-9])|(17[0-9]))\\d{8}$";
    	Pattern p = Pattern.compile(regex);
    	Matcher m = p.matcher(phone);
    	return m.matches();
    }

    /**
     * Same countdown as the SMS step's timer, but it also switches the button colour back when
     * done.
     */
    private class PhoneCodeCountDownTimer extends CountDownTimer{

        public boolean finished;

        public PhoneCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText(millisUntilFinished/1000 + "s后重发");
        }

        public void resetButton(){
            finished = true;
            getCodeButton.setText("获取验证码");
            getCodeButton.setEnabled(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.orange_code));
        }

        @Override
        public void onFinish() {
            finished = true;
            getCodeButton.setText("获取验证码");
            getCodeButton.setEnabled(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.orange_code));
        }
    }




}
