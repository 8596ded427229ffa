/*
 * Reports the tapped GoodsClass row to the owning GoodsClassDialog's listener, then plays that
 * dialog's dismiss animation, so the listener runs before the dialog starts closing.
 */
package dialog;

import android.view.View;
import android.widget.AdapterView;

import com.solrevia.business.bean.GoodsClass;

class PropertyItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsClassDialog outer;

	PropertyItemClickListener(GoodsClassDialog outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		GoodsClass goodsClass = (GoodsClass) adapterView.getAdapter().getItem(i);
		outer.listener.onClassSelected(goodsClass);
		outer.dialog.startDismissAnimation();
	}
}
