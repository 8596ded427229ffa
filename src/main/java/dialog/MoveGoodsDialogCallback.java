/*
 * Transition callback for MoveGoodsDialog whose show-animation hook is empty and whose
 * interceptBack always returns false.
 */
package dialog;

import com.solrevia.business.view.TransitionDialog;

class MoveGoodsDialogCallback implements TransitionDialog.TransitionListener {

	final MoveGoodsDialog moveGoodsDialog;
	
	MoveGoodsDialogCallback(MoveGoodsDialog d){
		this.moveGoodsDialog = d;
	}
	
	@Override
	public void onShowAnimationEnd() {}
	@Override
	public boolean interceptBack() {
		return false;
	}
    
}
