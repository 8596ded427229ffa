/*
 * Activity whose onCreate only calls the base class and sets no layout.
 */
package com.solrevia.business.activity;

import android.os.Bundle;

public class MoveGoodsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
