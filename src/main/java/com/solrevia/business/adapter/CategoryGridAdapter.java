/*
 * Adapter for the sticky-header category grid, bound to a flat list of CategoryBean rows. Each row
 * shows a name and an image loaded by Picasso, with defaultImage shown while loading and on
 * failure. Each row's header id is its parentId and its header view shows its parentName, so rows
 * of one parent share a header title. Row views and header views both reuse cached holders kept in
 * the view tag.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.bean.CategoryBean;
import com.solrevia.business.view.sticktGridView.StickyHeaderAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryGridAdapter extends BaseAdapter implements StickyHeaderAdapter{
	private List<CategoryBean> categories;
	private LayoutInflater inflater;
	private Context context;
	private int defaultImage=R.mipmap.category_load_img;//默认加载的图片
	public CategoryGridAdapter(Context context,List<CategoryBean> categories){
		this.context=context;
		this.categories=categories;
		this.inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, so no position is requested from it.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryItemViewHolder holder ;
		if(convertView==null){
			holder=new CategoryItemViewHolder();
			convertView=inflater.inflate(R.layout.category_item, null);
			holder.nameView=(TextView) convertView.findViewById(R.id.name);
			holder.imageView=(ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		}else{
			holder=(CategoryItemViewHolder)convertView.getTag();
		}
		// Bound on every call, including recycled rows, so a reused view does not keep the
		// previous name or image.
		CategoryBean categoryItem = this.categories.get(position);
		holder.nameView.setText(categoryItem.getName());
		
		// The relative image path is prefixed with the image host before loading.
		Picasso.with(context).load("http://image.store.example"+categoryItem.getCategoryImg())
		.placeholder(defaultImage)
		.error(defaultImage)
		.into(holder.imageView);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		//头部是按照父ID进行分组
		CategoryBean categoryItem=this.categories.get(position);
		// Rows with the same parentId return the same header id; the values are parent ids, not
		// positions.
		return categoryItem.getParentId();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		CategoryHeaderViewHolder holder;
		if (convertView == null) {
			holder = new CategoryHeaderViewHolder();
			convertView = inflater.inflate(R.layout.category_item_header,null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHeaderViewHolder) convertView.getTag();
		}
		CategoryBean categoryItem = this.categories.get(position);
		// parentName is set on each row by CategorySuccessCallback when it flattens the groups
		// into gridList.
		holder.titleView.setText(categoryItem.getParentName());
		return convertView;
	}

	public class CategoryItemViewHolder{
		public TextView nameView;
		public ImageView imageView;
	}
	
	public class CategoryHeaderViewHolder{
		public TextView titleView;
	}
	
	/**
	 * Plain id and name pair for a header; because the class is not static, each instance holds a
	 * reference to its adapter.
	 */
	public  class CategoryHeaderItem{
		private  long   id;
		private  String name;
		public CategoryHeaderItem(){
		}
		public CategoryHeaderItem(long id,String name){
			this.id=id;
			this.name=name;
		}
		public long getId() {
			return id;
		}
		public void setId(long id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
	}
}
