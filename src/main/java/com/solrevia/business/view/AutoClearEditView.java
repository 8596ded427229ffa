/*
 * Plain EditText subclass that only passes its context and XML attributes to the superclass
 * constructor.
 */
package com.solrevia.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The login and password fields.
 */
public class AutoClearEditView extends EditText {

    public AutoClearEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
