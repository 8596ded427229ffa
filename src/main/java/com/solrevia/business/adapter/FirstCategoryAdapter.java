/*
 * List adapter for the first-level category column that highlights one selected row. Colors are
 * resolved once in the constructor, and getView styles each row by comparing its position with
 * selectedPosition. setSelectedPosition only records the index, so callers must call
 * notifyDataSetChanged for the highlight to move.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.bean.CategoryBean;

import java.util.List;

public class FirstCategoryAdapter extends BaseAdapter {
	private List<CategoryBean> categories;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Defaults to 0, so the first row is highlighted until another position is set.
	 */
	private int selectedPosition;
	private int selectedBgColor;
	private int normalBgColor;
	private int selectedTextColor;
	private int normalTextColor;
	
	
	public FirstCategoryAdapter(Context context,List<CategoryBean> categories){
		this.context=context;
		this.categories=categories;
		this.inflater=LayoutInflater.from(context);
		// A selected row uses color_f3f5f7_color behind the title and price_color for both the
		// text and the side marker; other rows use white backgrounds and color_292929_color text.
		selectedBgColor=context.getResources().getColor(R.color.color_f3f5f7_color);
		normalBgColor=context.getResources().getColor(R.color.white);
		selectedTextColor=context.getResources().getColor(R.color.price_color);
		normalTextColor=context.getResources().getColor(R.color.color_292929_color);
		
	}
	@Override
	public int getCount() {
		return this.categories==null?0:categories.size();
	}

	@Override
	public Object getItem(int position) {
		return this.categories==null?null:this.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectedPosition(int position){
		this.selectedPosition=position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FirstCategoryViewHolder holder ;
		if (convertView == null) {
			holder = new FirstCategoryViewHolder();
			convertView = inflater.inflate(R.layout.first_category_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.placeHolderView = convertView.findViewById(R.id.place_hold);
			convertView.setTag(holder);
		} else {
			holder = (FirstCategoryViewHolder) convertView.getTag();
		}
		// Both branches set all three colors because rows are recycled, and a recycled row would
		// otherwise keep the previous row's highlight.
		if(position==selectedPosition){
			holder.titleView.setTextColor(selectedTextColor);
			holder.placeHolderView.setBackgroundColor(selectedTextColor);
			holder.titleView.setBackgroundColor(selectedBgColor);
		}else{
			holder.titleView.setTextColor(normalTextColor);
			holder.placeHolderView.setBackgroundColor(normalBgColor);
			holder.titleView.setBackgroundColor(normalBgColor);
		}
		// getCount returns 0 for a null list, so this direct get is reached only when a list
		// exists.
		CategoryBean categoryItem = this.categories.get(position);
		holder.titleView.setText(categoryItem.getName());
		return convertView;
	}
	public class FirstCategoryViewHolder{
		public TextView titleView;
		public View placeHolderView;
	}
	
	
}
