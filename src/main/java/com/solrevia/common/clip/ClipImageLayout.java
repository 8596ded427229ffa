/*
 * Stacks a zoomable image view under the border overlay. Both children fill the layout, so they
 * share coordinates, and they get the same pixel padding, so the drawn window matches the area the
 * image view clips. Loading, clipping and the load listener are passed straight through to the
 * image view.
 */
package com.solrevia.common.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * 
 * ClassName: ClipImageLayout
 * 
 * Description: 剪切图片的布局，包含可缩放的图片和剪切边框
 * 
 */
public class ClipImageLayout extends RelativeLayout {

	private ClipZoomImageView zoomImageView;
	private ClipImageBorderView borderView;
	/**
	 * 水平边距，默认20dp
	 */
	private int horizontalPadding = 20;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoomImageView = new ClipZoomImageView(context);
		borderView = new ClipImageBorderView(context);
		android.widget.RelativeLayout.LayoutParams mParams = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The border is added second, so it draws on top of the image.
		addView(zoomImageView, mParams);
		addView(borderView, mParams);

		// 计算padding的px
		horizontalPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
						.getDisplayMetrics());
		zoomImageView.setHorizontalPadding(horizontalPadding);
		borderView.setHorizontalPadding(horizontalPadding);
	}

	/**
	 * Only stores the value; the children keep the padding they were given in the constructor.
	 */
	public void setHorizontalPadding(int mHorizontalPadding) {
		this.horizontalPadding = mHorizontalPadding;
	}

	/**
	 * 设置要剪切的图片路径
	 */
	public void setImgResource(String resourcePath) {
		zoomImageView.setImgResource(resourcePath);
	}

	/**
	 * 裁剪图片
	 */
	public Bitmap getClippedBitmap() {
		return zoomImageView.getClippedBitmap();
	}

	public void setImageLoadListener(ClipZoomImageView.ImageLoadListener mImageLoadListener) {
		zoomImageView.setImageLoadListener(mImageLoadListener);
	}

}
