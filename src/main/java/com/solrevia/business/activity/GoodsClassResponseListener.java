/*
 * Receives the category-list response for GoodsActivity. It hides the progress dialog first, then,
 * only if checkResult accepts the result, parses the data into a GoodsClass list. It puts an extra
 * entry in front of the list and shows the category popup with it.
 */
package com.solrevia.business.activity;

import com.solrevia.business.bean.GoodsClass;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.RequestWrapper;

import java.util.ArrayList;
import java.util.List;

class GoodsClassResponseListener implements RequestWrapper.ResultListener<ResultBean> {

	private final GoodsActivity activity;

	GoodsClassResponseListener(GoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ResultBean result) {
		activity.dismissProgressDialog();
		if (activity.checkResult(result)) {
			List<GoodsClass> goodsClassList = JsonUtils.fromJsonType(result.getData(),
					new GoodsClassTypeToken().getType());
			// Extra first entry with id -1 and the label 全部. GoodsClassItemClickListener turns
			// this id into an empty class id, so choosing it clears the category filter.
			GoodsClass gc = new GoodsClass();
			gc.setId(-1);
			gc.setClassName("全部");
			List<GoodsClass> classList = new ArrayList<GoodsClass>();
			classList.add(gc);
			classList.addAll(goodsClassList);
			activity.showCategoryPopup(classList);
		}
	}
}
