/*
 * Countdown timer that writes the remaining time into a TextView on every tick, formatted as
 * hours, minutes and seconds by CommonUtils. It logs the total duration at error level when
 * created and does nothing on finish.
 */
package com.talvolor.usedbooks.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.blankj.utilcode.utils.LogUtils;

public class LogCountDownTimer extends CountDownTimer
{
    private TextView textView;

    public LogCountDownTimer(long millisInFuture, long countDownInterval, TextView textView)
    {
        super(millisInFuture, countDownInterval);
        LogUtils.e(millisInFuture);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        textView.setText(CommonUtils.formatDurationHourMinSec(millisUntilFinished));
    }

    @Override
    public void onFinish()
    {

    }
}
