/*
 * Grid adapter for PublishActivity's picked images, with an optional add-picture tile in front.
 * When showAddButton is on, getCount is one higher and position 0 is the tile, so every other
 * position maps to one lower index in pics. Each picture row loads its thumbnail, gets a
 * DeletePicClickListener for the mapped index, and shows an upload-state icon and spinner based on
 * the picture's state. DeletePicClickListener edits pics directly and turns the tile back on.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solrevia.business.R;
import com.solrevia.business.activity.PublishActivity;

import com.squareup.picasso.Picasso;

import java.util.List;

public class PublishPicAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private Drawable failDrawable;
	private Drawable successDrawable;
	private Drawable uploadingDrawable;
	/**
	 * Package-private so DeletePicClickListener can remove entries; the list is shared with the
	 * caller.
	 */
	List<PublishActivity.PickedImage> pics;

	public PublishPicAdapter(Context context, List<PublishActivity.PickedImage> pics) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.pics = pics;
		this.failDrawable = context.getResources().getDrawable(R.mipmap.publish_pic_upload_fail);
		this.successDrawable = context.getResources().getDrawable(R.mipmap.publish_pic_upload_success);
		// This transparent drawable clears the state icon while an upload is in progress.
		this.uploadingDrawable = context.getResources().getDrawable(R.color.transparent);
	}

	/**
	 * Starts false, so no add tile appears until setShowAddButton(true); callers must refresh the
	 * view after changing it.
	 */
	boolean showAddButton = false;

	public void setShowAddButton(boolean flag) {
		showAddButton = flag;
	}

	public boolean isShowAddButton() {
		return showAddButton;
	}

	@Override
	public int getCount() {
		int count = pics == null ? 0 : pics.size();
		// Example: 3 pictures with the tile shown give 4 rows, with the tile at 0 and the pictures
		// at 1 to 3.
		return showAddButton ? count + 1 : count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PublishPicViewHolder holder;
		if (convertView == null) {
			holder = new PublishPicViewHolder();
			convertView = inflater.inflate(R.layout.activity_index_gallery_item, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.stateView = (ImageView) convertView.findViewById(R.id.pic_state);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.publish_pic_uploading_img);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (PublishPicViewHolder) convertView.getTag();
		}

		// The tile hides the state, spinner and delete views; picture rows make delete visible
		// again because the cell may be recycled.
		if (position == 0 && showAddButton) {
			// 添加图片按钮
			holder.imageView.setImageResource(R.mipmap.good_img_placeholder);
			holder.stateView.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.deleteView.setVisibility(View.GONE);
		} else {
			if (showAddButton) {
				// Maps the adapter position to a pics index, so position 2 becomes pics index 1.
				position--;
			}
			// Clamps an out-of-range index to the last picture when the list is not empty.
			if (pics.size() > 0 && position > pics.size() - 1) {
				position = pics.size() - 1;
			}
			holder.deleteView.setVisibility(View.VISIBLE);
			// A new listener on each bind captures the mapped index, so a recycled cell deletes
			// the picture it now shows.
			holder.deleteView.setOnClickListener(new DeletePicClickListener(this, position));
			PublishActivity.PickedImage picture = pics.get(position);

			// SOURCE_SERVER pictures load from the image host plus serverPath; all others load the
			// local file through a file URI.
			String url = PublishActivity.PickedImage.SOURCE_SERVER == picture.source ? "http://image.store.example" + picture.serverPath
					: "file://" + picture.localPath;
			Picasso.with(this.context).load(url).placeholder(R.mipmap.good_img_placeholder).error(R.mipmap.good_img_placeholder)
					.into(holder.imageView);
			
			// Every case sets visibility and spinner mode explicitly because recycled cells carry
			// the previous state; the default case leaves the cell as it was.
			switch (picture.state) {
			case SUCCESS:
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setImageDrawable(successDrawable);
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.progressBar.setIndeterminate(false);
				break;
			case FAIL:
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setImageDrawable(failDrawable);
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.progressBar.setIndeterminate(false);
				break;
			case UPLOADING:
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setImageDrawable(uploadingDrawable);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.progressBar.setIndeterminate(true);
				break;
			case UNKNOW:
				holder.stateView.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.progressBar.setIndeterminate(false);
				break;
			default:
				break;
			}
		}

		return convertView;
	}

	private class PublishPicViewHolder {
		ImageView imageView;
		ImageView stateView;
		ProgressBar progressBar;
		ImageView deleteView;
	}
}
