/*
 * Handles the batch-move reply. Result code 200 shows a success toast and calls the dialog's
 * MoveGoodsListener.onSuccess; any other code shows a failure toast.
 */
package dialog;

import android.widget.Toast;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

class MoveGoodsResponseListener implements RequestWrapper.ResultListener<ResultBean> {

	final MoveGoodsDialog moveGoodsDialog;
	MoveGoodsResponseListener(MoveGoodsDialog d){
		this.moveGoodsDialog = d;
	}
	@Override
	public void onResult(ResultBean resultBean) {
		if(resultBean.getResultCode()==200) {
			Toast.makeText(moveGoodsDialog.context, "保存成功",Toast.LENGTH_SHORT).show();
			moveGoodsDialog.listener.onSuccess();
		}else{
			Toast.makeText(moveGoodsDialog.context, "保存失败",Toast.LENGTH_SHORT).show();
		}
		// Dismissal runs for both outcomes; only a network error keeps the dialog open.
		moveGoodsDialog.dialog.startDismissAnimation();
	}

	
}
