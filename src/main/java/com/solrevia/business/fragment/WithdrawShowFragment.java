/*
 * Fragment that WithdrawApplyCallback adds after a withdrawal request succeeds; it only inflates
 * the withdraws_vertify layout, with a null root.
 */
package com.solrevia.business.fragment;

import android.support.annotation.Nullable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevia.business.R;

public class WithdrawShowFragment extends BaseFragment  {
    private TextView titleView;
    private EditText amountInput;
    private Button actionButton;

    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.withdraws_vertify, null);
    }
}
