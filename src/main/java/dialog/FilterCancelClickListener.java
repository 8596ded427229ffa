/*
 * Cancel handler for ShopFilterDialog that starts the dismiss animation without notifying the
 * filter listener.
 */
package dialog;

import android.view.View;

class FilterCancelClickListener implements View.OnClickListener {
	final ShopFilterDialog filterDialog;
	FilterCancelClickListener(ShopFilterDialog d){
		this.filterDialog = d;
	}
	
	@Override
	public void onClick(View v) {
		filterDialog.dialog.startDismissAnimation();
	}
}
