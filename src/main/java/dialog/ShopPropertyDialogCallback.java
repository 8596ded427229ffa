/*
 * Transition listener for ShopPropertyDialog that does nothing when the show animation ends and
 * never intercepts the back key.
 */
package dialog;

import com.solrevia.business.view.TransitionDialog;

class ShopPropertyDialogCallback implements TransitionDialog.TransitionListener {
	final ShopPropertyDialog outer;

	ShopPropertyDialogCallback(ShopPropertyDialog outer) {
		this.outer = outer;
	}

	public void onShowAnimationEnd() {
	}

	public boolean interceptBack() {
		return false;
	}
}
