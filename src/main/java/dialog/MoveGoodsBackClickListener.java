/*
 * Back-arrow handler for the move dialog that starts its dismiss animation without submitting
 * anything.
 */
package dialog;

import android.view.View;

class MoveGoodsBackClickListener implements View.OnClickListener {

	final MoveGoodsDialog moveGoodsDialog;
	MoveGoodsBackClickListener(MoveGoodsDialog d){
		this.moveGoodsDialog = d;
	}
	@Override
	public void onClick(View v) {
		moveGoodsDialog.dialog.startDismissAnimation();
	}
}
