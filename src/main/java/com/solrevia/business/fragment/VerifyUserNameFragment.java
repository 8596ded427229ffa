/*
 * First step of password recovery: the user enters a username, and taps on the retrieve button go
 * to VerifyUserNameClickListener. The VerifyUserNameResult handler shows a generic failure for
 * code 2, shows the server message for code 1, and for any other code opens VerifyPhoneNumFragment
 * with the username, adding it to the back stack so Back returns here.
 */
package com.solrevia.business.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.view.AutoClearEditView;

import seller.account.AccountEventHandler;
import seller.account.VerifyUserNameResult;

public class VerifyUserNameFragment extends BaseFragment {

	AutoClearEditView usernameInput;
	private AccountEventHandler verifyPresenter;
	/**
	 * Package-visible; passed unchanged to the phone step, so it must hold the username before a
	 * success result arrives.
	 */
	String username;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.verify_username, null);
		// 用户名
		this.usernameInput = (AutoClearEditView) rootView.findViewById(R.id.login_username);
		// Created only once per fragment instance, even if the view is created again.
		if (verifyPresenter == null) verifyPresenter = new AccountEventHandler(eventBus, eventPoster, getActivity());
		View view = rootView.findViewById(R.id.retrieve_password);
		view.setOnClickListener(new VerifyUserNameClickListener(this));
		return rootView;
	}

	@Subscribe
	public void dealVerifyUserName(VerifyUserNameResult result) {
		// Progress is hidden before the code is checked, so it is hidden on every outcome.
		dismissProgress();
		if(result.code==2){
			Toast.makeText(getActivity(), "验证失败", Toast.LENGTH_SHORT).show();
		}else if(result.code==1){
			Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
		}else{
			VerifyPhoneNumFragment fragment = new VerifyPhoneNumFragment();
			fragment.setUsername(username);
			getActivity().getSupportFragmentManager().beginTransaction()
							.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out).replace(R.id.container_layout, fragment).setTransition
							(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();
		}
	}

}
