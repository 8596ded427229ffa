/*
 * Transition callback for ShopFilterDialog whose show-animation hook is empty and whose
 * interceptBack always returns false.
 */
package dialog;

import com.solrevia.business.view.TransitionDialog;

class ShopFilterDialogCallback implements TransitionDialog.TransitionListener {

	final ShopFilterDialog shopFilterDialog;
	
	ShopFilterDialogCallback(ShopFilterDialog d){
		this.shopFilterDialog = d;
	}
	
	@Override
	public void onShowAnimationEnd() {}
	@Override
	public boolean interceptBack() {
		return false;
	}
}
