/*
 * Click handler on the registration screen that hands a fixed tel: URI to ACTION_DIAL, so the user
 * must still press call.
 */
package com.solrevia.business.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the service number filled in.
 */
class ServicePhoneClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    ServicePhoneClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL needs no call permission, unlike ACTION_CALL.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567")));
    }
}
