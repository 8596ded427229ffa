/*
 * Receives the shop types chosen in ShopPropertiesDialog and replaces RegisterActivity.shopTypes
 * with them. It then updates typePrompt to say whether any type is selected.
 */
package com.solrevia.business.activity;

import com.solrevia.business.bean.ShopType;

import dialog.ShopPropertiesDialog;

import java.util.Map;

class ShopTypeSelectedCallback implements ShopPropertiesDialog.ShopTypesListener {
    private final RegisterActivity activity;

    ShopTypeSelectedCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override // dialog.ShopPropertiesDialog.ShopTypesListener
    public void onTypesSelected(Map<Integer, ShopType> selectedTypes) {
        // Clearing first means the map holds exactly the latest choice. An empty choice leaves
        // shopTypes empty, and RegisterSubmitListener then rejects the form.
        this.activity.shopTypes.clear();
        this.activity.shopTypes.putAll(selectedTypes);
        if (selectedTypes.size() <= 0) {
            this.activity.typePrompt.setText("请选择商店类型");
        } else {
            this.activity.typePrompt.setText("已选商店类型");
        }
    }
}
