/*
 * Confirm handler for the move dialog. While goodsClassId is still the -1 set by show, it only
 * shows a short toast asking for a selection; otherwise it calls submitMove.
 */
package dialog;

import android.view.View;
import android.widget.Toast;

class MoveGoodsConfirmClickListener implements View.OnClickListener {

	final MoveGoodsDialog moveGoodsDialog;
	MoveGoodsConfirmClickListener(MoveGoodsDialog m){
		this.moveGoodsDialog = m;
	}
	@Override
	public void onClick(View v) {
		if (moveGoodsDialog.goodsClassId == -1) {
			Toast.makeText(moveGoodsDialog.context, "请选择",Toast.LENGTH_SHORT).show();
		}else {
			moveGoodsDialog.submitMove();
		}
	}
}
