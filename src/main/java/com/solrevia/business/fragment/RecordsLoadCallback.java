/*
 * Turns a records response into an OrderIncludeGoods list with RecordsTypeToken and hands it, with
 * the load type, to RecordsFragment.onOrdersLoaded; the fragment's responseCode records how the
 * response turned out.
 */
package com.solrevia.business.fragment;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrevia.business.bean.OrderIncludeGoods;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.RequestWrapper;

import java.util.List;

/**
 * Same flow as OrdersLoadCallback. Only code 200 is parsed, and any other code passes null orders
 * with the load type.
 */
class RecordsLoadCallback implements RequestWrapper.ResultListener<ResultBean> {
	final RecordsFragment fragment;
	final int loadType;

	RecordsLoadCallback(RecordsFragment fragment, int loadType) {
		this.fragment = fragment;
		this.loadType = loadType;
	}

	@Override
	public void onResult(ResultBean result) {
		Gson gson = new Gson();
		List<OrderIncludeGoods> orders = null;
		// Stored before parsing so that onOrdersLoaded can read the outcome: the server's code, or
		// 1 when code 200 came with data that is not a list of orders.
		fragment.responseCode = result.getResultCode();
		Log.d("test_network_date", "结果：" + result.getResultCode()
				+ result.getData());
		if (fragment.responseCode == 200) {
			try {
				orders = gson.fromJson(result.getData(),
						new RecordsTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				fragment.responseCode = 1;
			}
		}
		fragment.onOrdersLoaded(orders, loadType);
	}
}
