/*
 * Button that disables itself while a CountDownTimer shows the remaining seconds. On finish or
 * stop it re-enables itself and shows the text from setStartCountDownText. Starting a countdown
 * cancels any running one first, so only one timer drives the label.
 */
package com.share.widget.code_btn;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码的按钮：倒计时期间不可点击并显示剩余秒数，结束后显示重新获取的文字
 */
public class CountDownTimerButton extends Button {
    private String startCountDownText;
    private CountDownTimer timer;

    public CountDownTimerButton(Context context) {
        super(context);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartCountDownText(String text) {
        this.startCountDownText = text;
    }

    public void startCountDown(long millis, long interval) {
        stopCountDown();
        setEnabled(false);
        timer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 4500 ms left shows "5s", 4000 ms shows "4s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            reset();
        }
    }

    private void reset() {
        setEnabled(true);
        // Without a start text the last countdown label stays on the button.
        if (startCountDownText != null) {
            setText(startCountDownText);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks from updating a view that is no longer attached.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
