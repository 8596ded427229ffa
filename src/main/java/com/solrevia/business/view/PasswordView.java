/*
 * Draws a row of passwordLength boxes over an EditText in place of its own text. The constructor
 * reads border, dot and text options from the styled attributes, with dp-based defaults. onDraw
 * paints the rounded frame and the box separators, then one dot or one centered character per
 * typed character. Because onDraw never calls super, the EditText's own text and cursor are never
 * drawn; only the boxes show what was typed.
 */
package com.solrevia.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solrevia.business.R;

/**
 * Pay-password field: an EditText drawn as passwordLength boxes with a dot for each character typed (the
 * character itself with displayPassWord). Attributes: R.styleable.SecureInputView.
 */
public class PasswordView extends EditText {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float borderRadius, passwordRadius;
    private final int passwordLength;
    private final boolean displayPassword;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults scale with density: a 1dp border and dot stroke, 3dp corners and a 5dp dot
        // radius.
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SecureInputView);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(a.getDimension(R.styleable.SecureInputView_borderWidth, dp));
        borderPaint.setColor(a.getColor(R.styleable.SecureInputView_borderColor, Color.GRAY));
        borderRadius = a.getDimension(R.styleable.SecureInputView_borderRadius, 3 * dp);
        passwordLength = a.getInt(R.styleable.SecureInputView_passwordLength, 6);
        passwordPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        passwordPaint.setStrokeWidth(a.getDimension(R.styleable.SecureInputView_passwordWidth, dp));
        passwordPaint.setColor(a.getColor(R.styleable.SecureInputView_passwordColor, Color.BLACK));
        passwordRadius = a.getDimension(R.styleable.SecureInputView_passwordRadius, 5 * dp);
        displayPassword = a.getBoolean(R.styleable.SecureInputView_displayPassWord, false);
        // The TypedArray must be recycled once every attribute has been read.
        a.recycle();
        passwordPaint.setTextAlign(Paint.Align.CENTER);
        // Shown characters use the EditText's own text size.
        passwordPaint.setTextSize(getTextSize());
        setCursorVisible(false);
    }

    public void clearText() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke width, so the outer border is not clipped at the view's edges.
        float half = borderPaint.getStrokeWidth() / 2, h = getHeight();
        // Box width, e.g. a 600px view with a 2px stroke gives (600 - 2) / 6 ≈ 99.67px per box.
        float w = (getWidth() - 2 * half) / passwordLength;
        rect.set(half, half, getWidth() - half, h - half);
        canvas.drawRoundRect(rect, borderRadius, borderRadius, borderPaint);
        for (int i = 1; i < passwordLength; i++) {
            canvas.drawLine(half + i * w, 0, half + i * w, h, borderPaint);
        }
        CharSequence text = getText();
        // Characters beyond passwordLength are not drawn, though the text itself is not limited
        // here.
        for (int i = 0; i < Math.min(text.length(), passwordLength); i++) {
            // Horizontal center of box i.
            float x = half + i * w + w / 2;
            if (displayPassword) {
                // Subtracting the mean of ascent and descent centers the glyph vertically around h
                // / 2.
                canvas.drawText(text, i, i + 1, x, h / 2 - (passwordPaint.ascent() + passwordPaint.descent()) / 2, passwordPaint);
            } else {
                canvas.drawCircle(x, h / 2, passwordRadius, passwordPaint);
            }
        }
    }
}
