/*
 * Drives a TextView through a countdown. Each tick disables it and shows the whole seconds left,
 * and finishing re-enables it with the retry text.
 */
package org.eldelio.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Countdown on the "send code" button: disabled with the seconds left, then enabled again. */
public class MyCount extends CountDownTimer {
    private TextView view;

    public MyCount(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // Integer division truncates, e.g. 59,400 ms left shows 59.
        view.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText("重新获取验证码");
    }
}
