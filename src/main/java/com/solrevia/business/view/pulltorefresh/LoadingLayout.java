/*
 * Header or footer of the pull-to-refresh view, built from an inflated layout with an icon, a
 * progress view and a label. The three labels are stored by the setters and shown only when the
 * owner calls pulled or refreshing. It starts hidden; show makes it visible, and hiding it again
 * is left to the owner.
 */
package com.solrevia.business.view.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevia.business.R;

/**
 * Header or footer of a PullToRefreshBase: shows the pull label while pulling, the release label
 * once the pull is far enough, the refreshing label with a progress while loading; hidden otherwise.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final ImageView image;
    private final View progress;
    private final TextView text;
    /**
     * Labels stay null until set, and a null label displays as empty text.
     */
    private CharSequence pullLabel, refreshingLabel, releaseLabel;

    public LoadingLayout(Context context) {
        super(context);
        inflate(context, R.layout.chat_pull_to_refresh_header_vertical, this);
        image = (ImageView) findViewById(R.id.pull_to_refresh_image);
        progress = findViewById(R.id.pull_to_refresh_progress);
        text = (TextView) findViewById(R.id.pull_to_refresh_text);
        setVisibility(GONE);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    void pulled(boolean farEnough) {
        // The release label is shown once the pull passes the owner's threshold; below it, the
        // pull label.
        show(farEnough ? releaseLabel : pullLabel, false);
    }

    void refreshing() {
        show(refreshingLabel, true);
    }

    private void show(CharSequence label, boolean loading) {
        text.setText(label);
        // The icon and the progress view are exclusive: the icon while pulling, the progress while
        // refreshing.
        image.setVisibility(loading ? GONE : VISIBLE);
        progress.setVisibility(loading ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }
}
