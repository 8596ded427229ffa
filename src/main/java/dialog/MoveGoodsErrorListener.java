/*
 * On a Volley request failure from submitMove, shows a short network-error toast and leaves the
 * move dialog open, so confirm can be pressed again.
 */
package dialog;

import android.widget.Toast;

import com.solrevia.business.utils.RequestWrapper;

import com.android.volley.VolleyError;

class MoveGoodsErrorListener implements RequestWrapper.ErrorListener {

	final MoveGoodsDialog moveGoodsDialog;
	MoveGoodsErrorListener(MoveGoodsDialog d){
		this.moveGoodsDialog =d;
	}
	@Override
	public void onError(VolleyError error) {
		Toast.makeText(moveGoodsDialog.context, "网络错误",Toast.LENGTH_SHORT).show();
	}

}
