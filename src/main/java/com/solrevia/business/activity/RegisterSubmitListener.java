/*
 * Handles the final registration step. It checks that at least one shop type is chosen and that
 * the person-in-charge and shop-name fields are filled. It then posts a SubmitRegistrationEvent.
 * The event carries the username, password and phone stored on RegisterActivity, the two form
 * fields, and the chosen shop-type ids as one comma-separated string.
 */
package com.solrevia.business.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solrevia.business.R;
import com.solrevia.business.bean.ShopType;
import com.solrevia.business.utils.KeyboardUtils;
import com.solrevia.business.utils.NonNullMap;

import image.loader.CryptoUtils;
import seller.register.SubmitRegistrationEvent;

import java.util.Map;

class RegisterSubmitListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        String shopName = ((EditText) this.activity.secondView.findViewById(R.id.shop_name)).getText().toString();
        String takeCharge = ((EditText) this.activity.secondView.findViewById(R.id.take_charge)).getText().toString();
        // The checks run in this order, so only the first failing one shows a toast.
        if (this.activity.shopTypes.size() <= 0) {
            this.activity.showToast("请选择店铺类型");
        } else if (TextUtils.isEmpty(takeCharge)) {
            this.activity.showToast("商铺负责人不能为空");
        } else if (TextUtils.isEmpty(shopName)) {
            this.activity.showToast("商铺名称不能为空");
        } else {
            // Ids are joined in the map's entry order, each followed by a comma. For example, ids
            // 3 and 7 give "3,7,", which becomes "3,7" below. The size check guarantees at least
            // one id, so the string is never empty when trimmed.
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<Integer, ShopType> entry : this.activity.shopTypes.entrySet()) {
                builder.append(entry.getValue().getId()).append(",");
            }
            Map<String, String> kvs = new NonNullMap<>();
            kvs.put("userName", this.activity.userName);
            // The password kept on the activity is passed through CryptoUtils.encrypt only here,
            // at submit time.
            kvs.put("password", CryptoUtils.encrypt(this.activity.password));
            kvs.put("tel", this.activity.phone);
            kvs.put("trueName", takeCharge);
            kvs.put("businessName", shopName);
            // drop the trailing comma
            kvs.put("shopType", builder.substring(0, builder.length() - 1));
            this.activity.requestHelper.post(new SubmitRegistrationEvent(kvs));
            // The keyboard is hidden only after the request is posted, so a validation toast
            // leaves it open.
            KeyboardUtils.hideKeyboard(this.activity);
        }
    }
}
