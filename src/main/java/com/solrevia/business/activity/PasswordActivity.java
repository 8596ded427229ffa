/*
 * Adds the verification-code fragment only on a fresh start, because after recreation the fragment
 * manager restores it and adding it again would place a second copy. getTitleBar hands out the
 * title bar created in onCreate.
 */
package com.solrevia.business.activity;

import android.os.Bundle;

import com.solrevia.business.R;
import com.solrevia.business.fragment.VerfyCodeFragment;
import couplet.BackTitleBar;

/**
 * Hosts VerfyCodeFragment in container_layout, below a BackTitleBar.
 */
public class PasswordActivity extends BaseFragmentActivity {

    public static final String KEY_PHONE = "key_phone";

    private BackTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new BackTitleBar(this);
        titleBar.beforeSetContent();
        setContentView(R.layout.layout_password);
        titleBar.afterSetContent();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_layout, new VerfyCodeFragment()).commit();
        }
    }

    public BackTitleBar getTitleBar(){
        return titleBar;
    }
}
