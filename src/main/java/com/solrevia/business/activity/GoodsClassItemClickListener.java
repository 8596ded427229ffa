/*
 * Handles a tap on a row of the category popup. It takes the chosen GoodsClass from the list's
 * adapter and pushes that class id into every fragment of GoodsActivity. Each fragment then
 * reloads its goods and drops its selection, and finally the popup is closed.
 */
package com.solrevia.business.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.solrevia.business.adapter.GoodsClassAdapter;
import com.solrevia.business.bean.GoodsClass;
import com.solrevia.business.fragment.BaseFragment;
import com.solrevia.business.fragment.GoodsFragment;

class GoodsClassItemClickListener implements AdapterView.OnItemClickListener {

	private final GoodsActivity activity;

	GoodsClassItemClickListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GoodsClass gc = ((GoodsClassAdapter) parent.getAdapter()).getGoodsClass(position);
		// Each fragment is cast to GoodsFragment, so the list must hold only that type. Id -1 is
		// the entry GoodsClassResponseListener puts first, and it becomes an empty class filter;
		// any other id becomes its text, e.g. 7 becomes "7".
		for (BaseFragment fragment : activity.fragments) {
			((GoodsFragment) fragment).setGoodsClassId(gc.getId() == -1 ? "" : gc.getId() + "");
			((GoodsFragment) fragment).loadGoods();
			((GoodsFragment) fragment).clearSelection();
		}
		activity.categoryPopup.dismiss();
	}
}
