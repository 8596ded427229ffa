package com.solrevia.business.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

// Crops the source to a centered square and draws it as a circle.
public class CircleTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {

        int size = Math.min(source.getWidth(), source.getHeight());

        // Centers the square crop. For example, a 400x300 source gives size 300, offsetX 50 and
        // offsetY 0.
        offsetX = (source.getWidth() - size) / 2;
        offsetY = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, offsetX, offsetY,
                size, size);
        // createBitmap can return the source itself when the crop covers it whole. Recycling it
        // then would free the pixels the shader still reads.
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

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        squaredBitmap.recycle();

        return bitmap;
    }

    @Override
    public String key() {
        // The same for every image, so a request's cache key does not depend on the last one.
        return "circle";
    }

    int offsetX;
    int offsetY;
}
