package com.solrevia.business.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

/** The support library's CursorLoader, as used by the image picker and the search screen. */
public class HotfixCursorLoader extends CursorLoader {

    public HotfixCursorLoader(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
