/*
 * Shows a password reset form with username and password fields and reports the result received
 * from the event bus. The button's click listener is given this fragment, and the result returns
 * through dealResetPasswordResponse, which closes the hosting activity when the code is not a
 * failure code.
 */
package com.solrevia.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.view.AutoClearEditView;
import seller.account.AccountEventHandler;
import seller.account.ResetPasswordResult;

public class ResetPasswordFragment extends BaseFragment {

    AutoClearEditView usernameView;
    AutoClearEditView passwordView;
    private AccountEventHandler presenter;

    String resetToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reset_password, null);
        usernameView = (AutoClearEditView) view
                .findViewById(R.id.login_username);
        passwordView = (AutoClearEditView) view
                .findViewById(R.id.login_password);

        // A new handler is created with the fragment's bus objects each time the view is built.
        presenter = new AccountEventHandler(eventBus, eventPoster,
                getActivity());

        view.findViewById(R.id.login_login_button).setOnClickListener(
                new ResetPasswordClickListener(this));
        return view;
    }

    public void setResetToken(String resetToken) {
        this.resetToken = resetToken;
    }

    @Subscribe
    public void dealResetPasswordResponse(final ResetPasswordResult result) {
        // The progress indicator is dismissed first, for both outcomes.
        dismissProgress();
        // Codes 1 and 2 show the failure toast and keep the screen open; every other code, 0
        // included, shows the success toast and finishes the activity.
        if (result.code != 1 && result.code != 2) {
            Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), "验证失败", Toast.LENGTH_SHORT).show();
        }
    }
}
