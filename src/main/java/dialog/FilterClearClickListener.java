/*
 * Clear handler that empties every filter choice through ShopFilterDialog.clearSelection and
 * leaves the dialog open.
 */
package dialog;

import android.view.View;

class FilterClearClickListener implements View.OnClickListener {

	final ShopFilterDialog filterDialog;
	FilterClearClickListener(ShopFilterDialog d){
		this.filterDialog = d;
	}
	@Override
	public void onClick(View v) {
		filterDialog.clearSelection();
	}
	
	
}
