/*
 * Confirm handler for the shop type picker. It hands the adapter's live selection map to the
 * listener when one is set, then always starts the dismiss animation.
 */
package dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final ShopPropertiesDialog shopDialog;
	ConfirmClickListener(ShopPropertiesDialog d){
		this.shopDialog = d;
	}
	@Override
	public void onClick(View v) {
		if (shopDialog.listener != null) {
			shopDialog.listener.onTypesSelected(shopDialog.adapter.selected);
		}
		shopDialog.dialog.startDismissAnimation();
	}
	
}
