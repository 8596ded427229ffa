/*
 * Builds a dialog that shows the given view in a centered window whose width and height are given
 * in dp and converted to pixels before being set on the window attributes.
 */
package com.solrevia.business.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solrevia.business.utils.KeyboardUtils;

public class SizedDialog extends Dialog {
    
    private static int defaultWidth = 300;
    private static int defaultHeight = 200;

    public SizedDialog(Context context, int width, int height, View view, int themeResId) {
        super(context, themeResId);
        setContentView(view);
        
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = KeyboardUtils.dpToPx(context, width);
        wl.height = KeyboardUtils.dpToPx(context, height);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }
    
    /**
     * Falls back to 300 by 200 dp when no size is given.
     */
    public SizedDialog(Context context, View view, int themeResId) {
        this(context, defaultWidth, defaultHeight, view, themeResId);
    }
}
