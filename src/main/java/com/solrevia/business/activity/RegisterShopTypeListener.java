/*
 * Click handler that posts a ShopTypesEvent through RegisterActivity's requestHelper. It only
 * posts the event and shows nothing itself.
 */
package com.solrevia.business.activity;

import android.view.View;

import seller.register.ShopTypesEvent;

class RegisterShopTypeListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterShopTypeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.requestHelper.post(new ShopTypesEvent());
    }
}
