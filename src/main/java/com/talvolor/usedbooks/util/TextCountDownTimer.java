/*
 * Countdown timer that writes the remaining time, formatted as minutes and seconds by CommonUtils,
 * into a TextView on each tick and does nothing on finish.
 */
package com.talvolor.usedbooks.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TextCountDownTimer extends CountDownTimer
{
    private TextView textView;

    public TextCountDownTimer(TextView textView, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        String time = CommonUtils.formatDurationMinSec(millisUntilFinished);
        textView.setText(time);
    }

    @Override
    public void onFinish()
    {
    }
}
