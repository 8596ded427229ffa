/*
 * Draws a square clip window over its parent. The area outside the window gets a semi-transparent
 * black mask, and the window edge gets a white stroke. The window's side is the view width minus
 * the horizontal padding on both sides, and it is centred vertically, so the padding set through
 * setHorizontalPadding decides its size.
 */
package com.solrevia.common.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 
 * ClassName: ClipImageBorderView
 * 
 * Description: 剪切的边框
 */
public class ClipImageBorderView extends View {
	/**
	 * 水平方向与View的边距
	 */
	private int horizontalPadding;
	/**
	 * 垂直方向与View的边距
	 */
	private int verticalPadding;
	/**
	 * 边框的颜色，默认为白色
	 */
	private int borderColor = Color.parseColor("#FFFFFF");
	/**
	 * 边框的宽度 单位dp
	 */
	private int borderWidth = 1;

	private Paint paint;

	private int clipSize;

	public ClipImageBorderView(Context context) {
		this(context, null);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// borderWidth starts as 1 dp and is converted to pixels once, so from here on the field
		// holds pixels.
		borderWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources()
						.getDisplayMetrics());
		paint = new Paint();
		paint.setAntiAlias(true);	
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// For example, width 1080 with padding 60 gives a 960 px square; height 1920 then gives
		// (1920 - 960) / 2 = 480 px above and below. Both values are recomputed on every draw, so
		// they follow size changes.
		clipSize = getWidth() - horizontalPadding * 2;
		verticalPadding = (getHeight() - clipSize) / 2;
		// The left and right strips cover the full height, while the top and bottom strips span
		// only between them, so no area is darkened twice.
		paint.setColor(Color.parseColor("#aa000000"));
		paint.setStyle(Paint.Style.FILL);
		// 左边的阴影
		canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
		// 右边的阴影
		canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(),
				getHeight(), paint);
		// 上边的阴影
		canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding,
				verticalPadding, paint);
		// 下边的阴影
		canvas.drawRect(horizontalPadding, getHeight() - verticalPadding,
				getWidth() - horizontalPadding, getHeight(), paint);

		// 绘制边框
		paint.setColor(borderColor);
		// The stroke outlines exactly the unmasked square.
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(horizontalPadding, verticalPadding, getWidth()
				- horizontalPadding, getHeight() - verticalPadding, paint);
	}

	/**
	 * The value is in pixels. It does not trigger a redraw, so it takes effect at the next draw.
	 */
	public void setHorizontalPadding(int mHorizontalPadding) {
		this.horizontalPadding = mHorizontalPadding;
	}

}
