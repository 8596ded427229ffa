/*
 * Adapter that shows each GoodsClass as a Button labelled with its class name, built from the
 * categrity_pop layout with cached holders. getItem goes through getGoodsClass, which returns null
 * when there is no list.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.solrevia.business.R;
import com.solrevia.business.bean.GoodsClass;

import java.util.List;

public class GoodsClassAdapter extends BaseAdapter {

	private List<GoodsClass> goodsClasses;
	private LayoutInflater inflater;
	private Context context;

	@Override
	public Object getItem(int position) {
		return getGoodsClass(position);
	}

	public GoodsClassAdapter(Context context, List<GoodsClass> goodsClass) {
		this.context = context;
		this.goodsClasses = goodsClass;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return goodsClasses == null ? 0 : goodsClasses.size();
	}

	public GoodsClass getGoodsClass(int position) {
		// A null list gives null here, but an index out of range still throws from List.get.
		return goodsClasses == null ? null : goodsClasses.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsClassViewHolder holder ;

		if (convertView == null) {
			// Inflated without a parent, so the layout params of the layout root are not applied.
			convertView  = inflater.inflate(R.layout.categrity_pop, null);
			holder = new GoodsClassViewHolder();
			holder.button = (Button) convertView.findViewById(R.id.btn_cate);
			convertView.setTag(holder);
		} else {
			holder = (GoodsClassViewHolder) convertView.getTag();
		}
		// The label is rebound on every call so recycled buttons match their position.
		holder.button.setText(goodsClasses.get(position).getClassName());
		return convertView;
	}

	class GoodsClassViewHolder {
		Button button;
	}
}
