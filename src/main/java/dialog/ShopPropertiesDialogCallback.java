/*
 * Transition callback for ShopPropertiesDialog whose show-animation hook is empty and whose
 * interceptBack always returns false.
 */
package dialog;

import com.solrevia.business.view.TransitionDialog;

class ShopPropertiesDialogCallback implements TransitionDialog.TransitionListener {

	final ShopPropertiesDialog shopDialog;
	
	ShopPropertiesDialogCallback(ShopPropertiesDialog d){
		this.shopDialog = d;
	}
	@Override
	public void onShowAnimationEnd() {}
	@Override
	public boolean interceptBack() {
		return false;
	}
    
}
