/*
 * Back handler for the shop type picker; it starts the dismiss animation and does not pass the
 * selection to the listener.
 */
package dialog;

import android.view.View;

// 左上角返回  
class ShopPropertiesBackClickListener implements View.OnClickListener {

	final ShopPropertiesDialog shopDialog;
	ShopPropertiesBackClickListener(ShopPropertiesDialog d){
		this.shopDialog = d;
	}
	@Override
	public void onClick(View v) {
		shopDialog.dialog.startDismissAnimation();
	}
}
