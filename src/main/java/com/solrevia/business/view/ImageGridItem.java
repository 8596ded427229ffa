/*
 * One square picker cell: an inflated image plus a check button, bound to an image by setData.
 * setData records position, id and Uri, cancels any thumbnail load still running and starts a new
 * one sized to a third of the screen width. Check changes are passed to the listener with that
 * bound data.
 */
package com.solrevia.business.view;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrevia.business.R;

import image.loader.BitmapLoadManager;

/** One square, checkable thumbnail cell of the picker grid. */
public class ImageGridItem extends FrameLayout implements CompoundButton.OnCheckedChangeListener {

    public interface OnItemCheckedListener {
        void onItemChecked(CompoundButton buttonView, int position, long id, Uri data, boolean isChecked);
    }

    private final ImageView imageView;
    private final CompoundButton checkBox;
    private OnItemCheckedListener listener;
    private int position;
    private long id;
    private Uri data;
    private AsyncTask thumbTask;

    public ImageGridItem(Context context) {
        super(context);
        inflate(context, R.layout.imagelist_griditem, this);
        imageView = (ImageView) findViewById(R.id.image);
        checkBox = (CompoundButton) findViewById(R.id.select);
        checkBox.setOnCheckedChangeListener(this);
    }

    public void setListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    /** Binds the cell to an image; the checked state is set without reporting it. */
    public void setData(int position, long id, Uri data, boolean checked) {
        // Clearing data first makes onCheckedChanged skip the listener while the checked state is
        // restored during rebinding.
        this.data = null;
        checkBox.setChecked(checked);
        this.position = position;
        this.id = id;
        this.data = data;
        // A recycled cell could otherwise receive the thumbnail of the image it showed before.
        if (thumbTask != null) {
            thumbTask.cancel(true);
        }
        // Thumbnail size is a third of the screen width in pixels, in both dimensions.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        thumbTask = BitmapLoadManager.loadBitmap(imageView, data, size, size);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A null data means the cell is unbound or is being rebound, so nothing is reported.
        if (listener != null && data != null) {
            listener.onItemChecked(buttonView, position, id, data, isChecked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Using the width spec for both dimensions makes the cell square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
