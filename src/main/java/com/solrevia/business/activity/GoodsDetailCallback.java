/*
 * Handles the goods-detail response for EditGoodsActivity. The progress dialog is dismissed first
 * in every case. Valid data is then parsed into a Goods, stored on the activity and shown, while a
 * rejected result gives a failure toast.
 */
package com.solrevia.business.activity;

import android.util.Log;

import com.solrevia.business.bean.Goods;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.RequestWrapper;

class GoodsDetailCallback implements RequestWrapper.ResultListener<ResultBean> {
	final EditGoodsActivity activity;
	GoodsDetailCallback(EditGoodsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onResult(ResultBean result) {
		activity.dismissProgressDialog();
		if(activity.checkResult(result)){
			Log.d("mytag", result.getData());
			Goods goods=JsonUtils.fromJson(result.getData(), Goods.class);
			// goods is stored even when parsing yields null; in that case only showGoods is
			// skipped.
			activity.goods=goods;
			Log.d("mytag", String.valueOf(goods));
			if(goods!=null){
				activity.showGoods(goods);
			}
		}else{
			activity.showToast("请求失败");
		}
	}
}
