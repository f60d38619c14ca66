/*
 * Resend countdown: while running, the TextView shows the whole seconds left and ignores clicks.
 * At the end it restores its fixed label and becomes clickable again.
 */
package com.talvolor.usedbooks.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SmsCodeTimer extends CountDownTimer
{
    private TextView textView;

    public SmsCodeTimer(TextView textView, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        textView.setClickable(false);
        // Integer division drops the fraction, so 59,800 ms left shows as 59s.
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish()
    {
        textView.setText("发送验证码");
        textView.setClickable(true);
    }
}
