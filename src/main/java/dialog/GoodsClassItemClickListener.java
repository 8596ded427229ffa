/*
 * Records the goods class tapped in the move dialog. The row position indexes the dialog's own
 * goodsClasses list, which is the list its adapter shows.
 */
package dialog;

import android.view.View;
import android.widget.AdapterView;

import com.solrevia.business.bean.GoodsClass;

class GoodsClassItemClickListener implements AdapterView.OnItemClickListener {

	final MoveGoodsDialog moveGoodsDialog;
	GoodsClassItemClickListener(MoveGoodsDialog m){
		this.moveGoodsDialog = m;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		GoodsClass goodsClass = moveGoodsDialog.goodsClasses.get(position);
		// The adapter marks this row, and the stored id lets confirm get past its -1 check;
		// notifyDataSetChanged redraws the tick.
		moveGoodsDialog.adapter.setSelectedPosition(position);
		moveGoodsDialog.goodsClassId = goodsClass.getId();
		moveGoodsDialog.adapter.notifyDataSetChanged();
	}
	
}
