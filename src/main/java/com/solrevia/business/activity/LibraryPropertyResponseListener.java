/*
 * Handles the filter-property response for GoodsLibraryActivity. It hides the progress dialog, and
 * if checkResult accepts the result it parses the data into PropertyBean entries. The filter popup
 * then opens with these and with the filters captured at construction, or a toast appears when
 * there are none.
 */
package com.solrevia.business.activity;

import android.widget.Toast;

import com.solrevia.business.bean.PropertyBean;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.RequestWrapper;

import java.util.List;
import java.util.Map;

class LibraryPropertyResponseListener implements RequestWrapper.ResultListener<ResultBean> {

	private final GoodsLibraryActivity activity;
	/**
	 * Filters held from construction and passed unchanged to filterPopup.show together with the
	 * parsed properties.
	 */
	final Map filters;

	LibraryPropertyResponseListener(GoodsLibraryActivity activity, Map filters) {
		this.activity = activity;
		this.filters = filters;
	}

	@Override
	public void onResult(ResultBean result) {
		activity.dismissProgressDialog();
		if (activity.checkResult(result)) {
			List<PropertyBean> propertyList = JsonUtils.fromJsonType(result.getData(),
					new LibraryPropertyTypeToken().getType());
			// A null parse result and an empty list both lead to the 暂无筛选条件 toast instead of an
			// empty popup.
			if (propertyList != null && propertyList.size() > 0) {
				activity.filterPopup.show(propertyList, filters);
			} else {
				Toast.makeText(activity, "暂无筛选条件", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
