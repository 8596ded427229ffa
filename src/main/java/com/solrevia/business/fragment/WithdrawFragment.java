/*
 * Lets a seller withdraw funds: the view shows the balance passed in the activity intent, the
 * amount entered is checked against it, and a pay-password dialog collects the password that
 * applyWithdraw encrypts and posts with that amount. Network replies arrive through the Withdraw
 * callback classes, which write balance, payPassExists and totalMoneyView or call
 * showPasswordDialog and applyWithdraw.
 */
package com.solrevia.business.fragment;

import android.support.annotation.Nullable;
import android.content.Intent;
import android.os.Bundle;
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
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;
import image.loader.CryptoUtils;
import dialog.PasswordDialog;
import network.RequestManager;

import java.math.BigDecimal;
import java.util.Map;

public class WithdrawFragment extends BaseFragment implements View.OnClickListener {

    private EditText countMoneyInput;
    private Button withdrawButton;
    
    /**
     * Balance as text, from the intent extra my_balance or from WithdrawBalanceCallback;
     * checkAmount parses it, so text that is null or not a number makes every amount count as
     * wrong.
     */
    String balance;
	/**
	 * Set by WithdrawPayPassCallback from the server's exist flag.
	 */
	boolean payPassExists;
	/**
	 * Trimmed text of the amount field, saved on each tap so that applyWithdraw can send it after
	 * the password dialog returns.
	 */
	private String amount;

	private PasswordDialog payPasswordDialog;
	
	TextView totalMoneyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view=inflater.inflate(R.layout.withdraw_fragment, null);
    	
    	totalMoneyView = (TextView)view.findViewById(R.id.total_money);
    	countMoneyInput = (EditText)view.findViewById(R.id.count_money);
    	withdrawButton = (Button)view.findViewById(R.id.withdraws);
    	withdrawButton.setOnClickListener(this);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	Intent intent=getActivity().getIntent();
    	balance=intent.getStringExtra("my_balance");
    	Log.d("dev_log", "onActivityCreated = "+balance);
    	// Only the exact text "0" is rewritten to 0.0; other values, such as "0.00", are shown as
    	// received.
    	if("0".equals(balance)){
    		totalMoneyView.setText("￥"+"0.0");
    	}else {
			totalMoneyView.setText("￥"+balance);
		}
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdraws:
			amount = countMoneyInput.getText().toString().trim();
			Log.d("dev_log", amount);
			// Empty text and the exact string "0" are caught here; a value such as "0.00" goes on
			// to checkAmount, which refuses it by its sign.
			if(TextUtils.isEmpty(amount)||"0".equals(amount)){
				showToast("请输入提现金额");
			}else {	
				checkAmount();
			}
			break;
		default:
			break;
		}
	}

	// The amount may not exceed the available balance.
	private void checkAmount() {
		// Both strings must parse as decimals; text such as "." or a missing balance counts as a
		// wrong amount.
		BigDecimal balanceValue;
		BigDecimal amountValue;
		try {
			balanceValue = new BigDecimal(balance);
			amountValue = new BigDecimal(amount);
		} catch (Exception e) {
			showToast("请输入正确的金额");
			return;
		}
		// A result of 0 or 1 means the balance is at least the amount. For example, "50.00"
		// against "50" compares equal because compareTo ignores scale, so the dialog opens. A zero
		// amount such as "0.00" is refused.
		int comparison = balanceValue.compareTo(amountValue);
		if((comparison==0||comparison==1) && amountValue.signum() > 0){
			showPasswordDialog();
		}else {
			showToast("请输入正确的金额");
		}
	}
	final void showPasswordDialog() {
        // The dialog is built once and reused, so later taps show the same instance, and its
        // listener stays bound to this fragment.
        if (payPasswordDialog == null) {
            payPasswordDialog = new PasswordDialog(getActivity(), new WithdrawPasswordCallback(this));
        }
        payPasswordDialog.show();
    }
    
    
    /**
     * Fetches the current balance with a GET that carries the token; WithdrawBalanceCallback
     * updates balance and the displayed total.
     */
    private void loadBalance() {
    	Map<String, String> params = new NonNullMap<>();
    	params.put("token", getToken());
    	RequestWrapper request = new RequestWrapper(getActivity(),
    			Request.Method.GET, "https://api.store.example/api/seller/balance",
    			new WithdrawBalanceCallback(this),
    			new WithdrawBalanceErrorCallback(this), params);
    	RequestManager.getInstance(getActivity()).add(request);
    }

    final void applyWithdraw(String password) {
    	// Progress shown here is dismissed by WithdrawApplyCallback or WithdrawApplyErrorCallback;
    	// the password is encrypted with CryptoUtils and sent as payPass along with the token and
    	// the saved amount.
    	showProgress();
    	Map<String, String> params = new NonNullMap<>();
        params.put("token", getToken());
        params.put("amount", amount);
        params.put("payPass", CryptoUtils.encrypt(password));
        RequestWrapper request = new RequestWrapper(getActivity(), Request.Method.POST,
                "https://api.store.example/api/seller/applyWithdrawCash", new WithdrawApplyCallback(this),
                new WithdrawApplyErrorCallback(this), params);
        RequestManager.getInstance(getActivity()).add(request);
    }
    
    /**
     * Asks the server whether a pay password exists; WithdrawPayPassCallback opens the password
     * dialog only when the answer is true.
     */
    private void checkPayPassExists() {
        Map<String, String> params = new NonNullMap<>();
        params.put("token", getToken());
        RequestWrapper wrapper = new RequestWrapper(getActivity(), Request.Method.GET, "https://api.store.example/api/seller/existPayPass",
                new WithdrawPayPassCallback(this), new WithdrawPayPassErrorCallback(this), params);
        RequestManager.getInstance(getActivity()).add(wrapper);
    }

}
