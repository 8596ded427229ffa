/*
 * Forwards a tap on a filter value cell to ShopFilterDialog.onCellClick, passing the tapped view.
 */
package dialog;

import android.view.View;

class FilterCellClickListener implements View.OnClickListener {

	final ShopFilterDialog filterDialog;
	FilterCellClickListener(ShopFilterDialog d){
		this.filterDialog = d;
	}
	@Override
	public void onClick(View v) {
		filterDialog.onCellClick(v);
	}
	
}
