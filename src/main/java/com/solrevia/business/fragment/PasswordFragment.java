/*
 * Collects a withdrawal password twice on one screen and, when both entries match, posts it
 * encrypted together with the SMS code and the token. The fragment listens to its own password
 * field and next button. Typing enables the button at six characters, the first tap stores the
 * entry and clears the field, and the second tap compares the entries and submits. setSmsCode
 * should be called before the second tap, and the host must be a PasswordActivity.
 */
package com.solrevia.business.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrevia.business.R;
import com.solrevia.business.activity.PasswordActivity;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;
import com.solrevia.business.view.PasswordView;
import image.loader.CryptoUtils;
import network.RequestManager;

import java.util.Map;

import android.support.annotation.Nullable;

public class PasswordFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    private PasswordView passwordView;
    private Button nextButton;
    private TextView promptText;
    // 是否已完成第一次输入
    private boolean firstInputDone;
    private String firstPassword;
    private String smsCode;

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_password_set, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordView = (PasswordView) view.findViewById(R.id.password);
        nextButton = (Button) view.findViewById(R.id.next_step);
        promptText = (TextView) view.findViewById(R.id.prompt_text);
        passwordView.setFocusable(true);
        passwordView.requestFocus();
        passwordView.addTextChangedListener(this);
        nextButton.setOnClickListener(this);
        firstInputDone = false;
        // Stays disabled until afterTextChanged sees at least six characters.
        nextButton.setEnabled(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host is not a PasswordActivity.
        PasswordActivity activity = (PasswordActivity) getActivity();
        activity.getTitleBar().setTitle("设置提现密码");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Six or more characters enable the button; deleting back to five disables it again.
        nextButton.setEnabled(s.length() >= 6);
    }

    @Override
    public void onClick(View v) {
        if (firstInputDone) {
            String second = passwordView.getText().toString();
            // On a mismatch, firstInputDone stays true and the first entry is kept, so only the
            // confirmation has to be retyped.
            if (!TextUtils.isEmpty(firstPassword) && firstPassword.equals(second)) {
                submitPayPassword();  // 发送服务器
            } else {
                showToast("两次密码不一致");
            }
        } else {
            firstPassword = passwordView.getText().toString();
            firstInputDone = true;
            nextButton.setText("确定");
            promptText.setText("请再次输入提现密码");
            // Clearing the field and disabling the button forces the confirmation to be typed in
            // full.
            passwordView.clearText();
            nextButton.setEnabled(false);
        }
    }

    /**
     * 设置提现密码
     */
    private void submitPayPassword() {
        Map<String, String> params = new NonNullMap<>();
        params.put("token", getToken());
        params.put("smsCode", smsCode);
        // Only firstPassword is encrypted and sent; by this point it equals the confirmation
        // entry.
        String passwordEncode = CryptoUtils.encrypt(firstPassword);
        params.put("payPass", passwordEncode);
        RequestWrapper requestWrapper = new RequestWrapper(getActivity(), Request.Method.POST, "https://api.business.example/api/seller/payPass", new PasswordResultCallback(this), new PasswordErrorCallback(this), params);
        RequestManager.getInstance(getActivity()).add(requestWrapper);
    }
}
