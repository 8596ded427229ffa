/*
 * Grid adapter that shows EditGoodsActivity's goods images through Picasso. Each ImageItem is
 * either a server image, loaded from the image host plus a path from KeyboardUtils.formatPath, or
 * a local file loaded through a file URI. Both kinds show the goods placeholder while loading and
 * on error.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrevia.business.R;
import com.solrevia.business.activity.EditGoodsActivity;
import com.solrevia.business.utils.KeyboardUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

public class EditGoodsPicAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<EditGoodsActivity.ImageItem> pics;

	public EditGoodsPicAdapter(Context context, List<EditGoodsActivity.ImageItem> pics) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.pics = pics;
		
	}

	@Override
	public int getCount() {
		return this.pics == null ? 0 : this.pics.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the ImageItem.
		return position;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EditGoodsPicViewHolder holder;
		if (convertView == null) {
			holder = new EditGoodsPicViewHolder();
			// Inflating with the parent but without attaching it lets the cell keep the layout
			// params the grid expects.
			convertView = inflater.inflate(R.layout.activity_edit_gallery_item, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.goods_img);
			convertView.setTag(holder);
		} else {
			holder = (EditGoodsPicViewHolder) convertView.getTag();
		}

		// Reset on every bind so a recycled cell is always visible.
		holder.imageView.setVisibility(View.VISIBLE);
		EditGoodsActivity.ImageItem picture = this.pics.get(position);

		String url = EditGoodsActivity.ImageItem.TYPE_URL == picture.type ? "http://image.store.example" + KeyboardUtils.formatPath(picture.url)
				: "file://" + picture.path;
		Picasso.with(this.context).load(url).placeholder(R.mipmap.good_img_placeholder).error(R.mipmap.good_img_placeholder)
				.into(holder.imageView);
		
		return convertView;
	}

	private class EditGoodsPicViewHolder {
		ImageView imageView;
	}
}
