/*
 * Cancel button handler for the move dialog; it starts the dismiss animation and sends no request.
 */
package dialog;

import android.view.View;

class MoveGoodsCancelClickListener implements View.OnClickListener {
	
	final MoveGoodsDialog moveGoodsDialog;
	
	MoveGoodsCancelClickListener(MoveGoodsDialog m){
		this.moveGoodsDialog = m;
	}
	
	@Override
	public void onClick(View v) {
		moveGoodsDialog.dialog.startDismissAnimation();
	}
	
}
