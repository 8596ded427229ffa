package com.solrevia.business.view.pulltorefresh;

import android.graphics.drawable.Drawable;

/**
 * The labels and icon of a pull-to-refresh header or footer.
 */
public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);
}
