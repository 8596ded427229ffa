/*
 * Toggles one property's value grid between expanded and collapsed, and keeps the more button's
 * selected state equal to the expanded state.
 */
package dialog;

import android.view.View;

import com.solrevia.business.view.CategoryGridLayout;

class FilterMoreClickListener implements View.OnClickListener {

	final ShopFilterDialog filterDialog;
	final CategoryGridLayout gridLayout;
	
	FilterMoreClickListener(ShopFilterDialog f, CategoryGridLayout g){
		this.filterDialog = f;
		this.gridLayout = g;
	}
	
	@Override
	public void onClick(View v) {
		if (gridLayout.isCollapsed()) {
			v.setSelected(true);
			gridLayout.expand();
		}else {
			v.setSelected(false);
			// Collapses with 3, the same count at or below which ShopFilterDialog hides this
			// button.
			gridLayout.collapse(3);
		}
	} 
}
