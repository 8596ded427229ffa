/*
 * Keeps one Matrix that maps the drawable onto the view. fitImage resets it so the picture is
 * centred and just covers the crop square; pinches (onScale), drags (onTouchEvent) and the stepped
 * AutoScaleRunnable post changes to it and then call applyMatrix, which pulls the picture back so
 * no gap opens inside the square. Touches reach the GestureDetector first and get pinch and drag
 * handling only when it does not consume them. Pinches keep the scale between minScale and
 * MAX_SCALE, and drags are ignored while isAnimating is set.
 */
package com.solrevia.common.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.image.ImageLoader;

/**
 * Zoomable, draggable picture under ClipImageBorderView's square (side = width - 2 * horizontalPadding,
 * centred vertically). The picture always covers the square; getClippedBitmap returns what the square shows.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    public interface ImageLoadListener {
        void onLoadStart();

        void onLoadEnd();
    }

    /**
     * An absolute matrix scale, so 4 means four times the drawable's own pixel size, not four
     * times minScale.
     */
    static final float MAX_SCALE = 4.0f;
    ImageLoadListener loadListener;
    /**
     * Recomputed by fitImage and used as the lower bound in onScale.
     */
    float minScale = 1.0f;
    /**
     * While true, drag moves are not applied; AutoScaleRunnable clears it when it reaches its
     * target.
     */
    boolean isAnimating;
    private int horizontalPadding;
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Centroid of the pointers at the previous event; each move translates by the change in
     * centroid.
     */
    private float lastX, lastY;
    /**
     * A change in finger count only resets the baseline, so adding or lifting a finger does not
     * make the picture jump.
     */
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        super(context);
        // MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomDoubleTapListener(this));
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public void setHorizontalPadding(int px) {
        horizontalPadding = px;
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        loadListener = listener;
    }

    /** Decodes the file off the main thread, at about the screen's size; ZoomImageLoadListener shows it. */
    public void setImgResource(String path) {
        if (loadListener != null) {
            loadListener.onLoadStart();
        }
        // The screen's pixel size is passed as the decode size.
        Point size = new Point(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        ImageLoader.getInstance().loadBitmapAsync(path, size, new ZoomImageLoadListener(this));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap needs a new minScale and a new centred position.
        fitImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fitImage();
        }
    }

    /** Centres the picture, scaled so that it just covers the square. */
    private void fitImage() {
        Drawable d = getDrawable();
        // Before the first layout the width is 0; the bitmap is then fitted by onLayout.
        if (d == null || getWidth() == 0) {
            return;
        }
        int side = getWidth() - 2 * horizontalPadding;
        // The larger ratio makes both sides cover the square, e.g. side 600 with a 1200x800 image
        // gives max(0.5, 0.75) = 0.75, a 900x600 picture.
        minScale = Math.max((float) side / d.getIntrinsicWidth(), (float) side / d.getIntrinsicHeight());
        matrix.reset();
        // Translating at native size and then scaling about the view's centre keeps the picture
        // centred.
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth()) / 2f, (getHeight() - d.getIntrinsicHeight()) / 2f);
        matrix.postScale(minScale, minScale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }

    float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // All scales posted here are uniform, so the X scale stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    /** Moves the picture back so that it leaves no gap inside the square, then shows the matrix. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        int side = getWidth() - 2 * horizontalPadding;
        float top = (getHeight() - side) / 2f;
        // A left edge inside the square moves the picture left; otherwise a right edge short of
        // the square moves it right, e.g. padding 40 and rect.left 60 give dx = -20.
        float dx = rect.left > horizontalPadding ? horizontalPadding - rect.left
                : Math.max(0, getWidth() - horizontalPadding - rect.right);
        float dy = rect.top > top ? top - rect.top : Math.max(0, top + side - rect.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        // Clamps the gesture factor so the result stays in range, e.g. scale 3.5 and factor 1.5
        // give min(4/3.5, 1.5) ≈ 1.143, ending at exactly 4.
        float factor = Math.max(minScale / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        applyMatrix();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // The scale detector is fed every event that the gesture detector does not consume, so a
        // pinch and a drag can act together.
        scaleDetector.onTouchEvent(event);
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i) / count;
            y += event.getY(i) / count;
        }
        // getAction is not masked, so pointer down and up events never count as moves; the count
        // check sets the new baseline instead.
        if (count != lastPointerCount || event.getAction() == MotionEvent.ACTION_DOWN) {
            lastPointerCount = count;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !isAnimating) {
            matrix.postTranslate(x - lastX, y - lastY);
            applyMatrix();
        }
        lastX = x;
        lastY = y;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            lastPointerCount = 0;
        }
        return true;
    }

    /** The picture inside the square, at the view's pixel size; null without a picture. */
    public Bitmap getClippedBitmap() {
        if (getDrawable() == null) {
            return null;
        }
        // The whole view is drawn and then cropped, e.g. width 720, padding 40 and height 1280
        // give a 640 square starting at (40, 320).
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        int side = getWidth() - 2 * horizontalPadding;
        return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - side) / 2, side, side);
    }

    /** Steps the scale towards targetScale around (focusX, focusY), one step per frame. */
    class AutoScaleRunnable implements Runnable {
        private final float targetScale, focusX, focusY;
        private final float step;

        AutoScaleRunnable(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;
            // The direction is fixed at construction: 7% per frame up or down, e.g. from 1.0 to
            // 2.0 takes 11 steps (1.07^11 ≈ 2.105).
            step = getScale() < targetScale ? 1.07f : 0.93f;
        }

        @Override
        public void run() {
            matrix.postScale(step, step, focusX, focusY);
            float scale = getScale();
            // Keeps going while the target has not yet been passed in the chosen direction.
            if (step > 1 ? scale < targetScale : scale > targetScale) {
                applyMatrix();
                // 16 ms is about one frame at 60 frames per second.
                postDelayed(this, 16);
            } else {
                // Corrects the overshoot so the scale lands exactly on targetScale, e.g. 2 /
                // 2.105.
                matrix.postScale(targetScale / scale, targetScale / scale, focusX, focusY);
                applyMatrix();
                isAnimating = false;
            }
        }
    }
}
