/*
 * Title-less host that adds PicturePreviewFragment to container_layout, only on a fresh start, so
 * recreation does not add a second copy.
 */
package com.solrevia.business.activity;

import android.os.Bundle;
import android.view.Window;

import com.solrevia.business.R;
import com.solrevia.business.fragment.PicturePreviewFragment;

public class PicturePreviewActivity extends BaseFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shop_manager_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_layout, new PicturePreviewFragment()).commit();
        }
    }

}
