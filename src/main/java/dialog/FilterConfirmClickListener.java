/*
 * Confirm handler that hands the filter dialog's live selection map to its listener, which must be
 * non-null, and then starts the dismiss animation.
 */
package dialog;

import android.view.View;

class FilterConfirmClickListener implements View.OnClickListener  {

	final ShopFilterDialog filterDialog;
	FilterConfirmClickListener(ShopFilterDialog d){
		this.filterDialog = d;
	}
	@Override
	public void onClick(View v) {
		filterDialog.listener.onFilter(filterDialog.selected);
		filterDialog.dialog.startDismissAnimation();
	}
}
