/*
 * Used as a Picasso transformation: transform may recycle the source bitmap and always returns a
 * new one, so callers must not reuse the source.
 */
package com.solrevia.business.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

// Crops the source to a centered square and draws it with rounded corners.
public class SquareTransformation implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {

		int size = Math.min(source.getWidth(), source.getHeight());

		// Centers the crop: a 200 by 120 source gives size 120, offsetX 40 and offsetY 0.
		offsetX = (source.getWidth() - size) / 2;
		offsetY = (source.getHeight() - size) / 2;

		Bitmap squaredBitmap = Bitmap.createBitmap(source, offsetX, offsetY,
				size, size);
		// createBitmap can hand back the source itself when the crop covers all of it, and
		// recycling it then would destroy pixels still needed.
		if (squaredBitmap != source) {
			source.recycle();
		}

		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(squaredBitmap,
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setAntiAlias(true);

		RectF rectF = new RectF(0, 0, size, size);
		// The corner radius is a fixed 10 pixels whatever the image size.
		float roundPx = 10;

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		squaredBitmap.recycle();

		return bitmap;
	}

	@Override
	public String key() {
		return "square()";
	}

	int offsetX;
	int offsetY;
}
