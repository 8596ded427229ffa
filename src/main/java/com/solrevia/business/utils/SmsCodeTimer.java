/*
 * CountDownTimer that disables a button and shows the seconds left on each tick, then restores the
 * default label and re-enables the button when time runs out. Nothing runs until start() is
 * called.
 */
package com.solrevia.business.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.solrevia.business.R;

public class SmsCodeTimer extends CountDownTimer {
    private Button button;
    /**
     * Button默认显示的text文本
     */
    private int defaultTextResId;

    /**
     * The extra second matters because the first tick arrives with slightly under 61000 ms left.
     * For example, 60998 / 1000 gives a first label of 60.
     */
    public static final int TOTAL_MILLIS = 1000 * 61;

    public SmsCodeTimer(long millisInFuture, long countDownInterval, Button button, int defaultTextResId) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.defaultTextResId = defaultTextResId;
    }

    public SmsCodeTimer(Button button, int defaultTextResId) {
        super(TOTAL_MILLIS, 1000);
        this.button = button;
        this.defaultTextResId = defaultTextResId;
    }

    public SmsCodeTimer(Button button) {
        super(TOTAL_MILLIS, 1000);
        this.button = button;
        // Default label used when no resource id is given.
        this.defaultTextResId = R.string.txt_getMsgCode_validate;
    }

    @Override
    public void onFinish() {
        // 计时完毕时触发
        button.setText(defaultTextResId);
        // Reached only when the timer runs out; cancel() does not call onFinish, so a cancelled
        // timer leaves the button disabled.
        button.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 计时过程显示
        button.setEnabled(false);
        // Integer division truncates, so 4500 ms remaining shows 4.
        button.setText((millisUntilFinished / 1000) + "s后重新获取");
    }
}
