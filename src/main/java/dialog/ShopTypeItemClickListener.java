/*
 * Toggles one shop type in the picker's selection. An absent position is added with its ShopType
 * and a present one is removed, then the list redraws its checkboxes; tapping row 1 twice adds and
 * then removes it.
 */
package dialog;

import android.view.View;

class ShopTypeItemClickListener implements View.OnClickListener {

	final ShopPropertiesDialog.ShopTypeAdapter adapter;
	final int position;
	ShopTypeItemClickListener(ShopPropertiesDialog.ShopTypeAdapter a, int p ){
		this.adapter = a;
		this.position = p;
	}
	@Override
	public void onClick(View v) {
		// 点击item   
		if (adapter.selected.get(position) == null) {
			adapter.selected.put(position, adapter.types.get(position));
		}else {
			adapter.selected.remove(position);
		}
		adapter.notifyDataSetChanged();
	}
}
