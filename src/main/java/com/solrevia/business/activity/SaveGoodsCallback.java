/*
 * Finishes EditGoodsActivity after a successful save, returning the total stock and a price label
 * with RESULT_OK; a rejected result only shows a failure toast. The progress dialog is dismissed
 * before either branch.
 */
package com.solrevia.business.activity;

import android.app.Activity;
import android.content.Intent;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.NumberUtils;
import com.solrevia.business.utils.RequestWrapper;

class SaveGoodsCallback implements RequestWrapper.ResultListener<ResultBean> {
	final EditGoodsActivity activity;
	SaveGoodsCallback(EditGoodsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onResult(ResultBean result) {
		activity.dismissProgressDialog();
		if(activity.checkResult(result)){
			activity.showToast("保存成功");
			String price = null;
			// Equal bounds give a single number with two decimals and no currency sign; different
			// bounds give a range that starts with the currency sign, min first.
			if(activity.maxPrice.compareTo(activity.minPrice) == 0){
				price = String.valueOf(NumberUtils.format(activity.maxPrice.doubleValue(), 2));
			}else{
				price = "￥" + NumberUtils.format(activity.minPrice.doubleValue(), 2) + "-" + NumberUtils.format(activity.maxPrice.doubleValue(), 2);
			}
			Intent returnData = new Intent();
			returnData.putExtra("PARAMS_SUM", activity.totalStock);
			returnData.putExtra("PARAMS_PRICE", price);
			activity.setResult(Activity.RESULT_OK, returnData);
			activity.finish();
		}else{
			activity.showToast("请求失败");
		}
	}
}
