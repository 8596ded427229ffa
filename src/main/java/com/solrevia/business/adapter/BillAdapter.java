/*
 * List adapter over a caller-owned list of Bills for the bills_item layout. getView uses the
 * view-holder pattern. A new row is inflated once, and its six views are looked up and stored as
 * the row's tag. A recycled row reads them back from the tag.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.bean.Bills;

import java.util.List;

public class BillAdapter extends BaseAdapter {

	/**
	 * Held by reference, so the caller changes it and must call notifyDataSetChanged; getCount
	 * expects it to be non-null.
	 */
	private List<Bills> bills;
	private Context context;

	public BillAdapter(Context context, List<Bills> bills) {
		this.bills = bills;
		this.context = context;
	}

	@Override
	public int getCount() {
		return bills.size();
	}

	@Override
	public Object getItem(int position) {
		return bills.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id does not stay with a bill when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillViewHolder vh=null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.bills_item, null);
		    vh = new BillViewHolder();
			vh.icon = (ImageView) convertView.findViewById(R.id.imv_bill);
			vh.totalView = (TextView) convertView.findViewById(R.id.tv_total);
			vh.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			vh.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
			vh.monthView = (TextView) convertView.findViewById(R.id.bill_month);
			vh.stateView = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(vh);
		}else{
			vh = (BillViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	public class BillViewHolder {
		ImageView icon;
		TextView totalView;
		TextView timeView;
		TextView moneyView;
		TextView monthView;
		TextView stateView;
	}

}
