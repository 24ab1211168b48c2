/*
 * A countdown text with an optional wait before it. start cancels any pending start and any
 * running timer, reports onNotStarted and waits startDelay. startRunnable then reports onStart and
 * runs a one-second CountDownTimer over remaining, ending with onEnd. setTime must come first,
 * because the timer reads remaining when the runnable runs.
 */
package com.belrono.mall.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 倒计时文本：setTime(距开始毫秒, 倒计时毫秒)后start，显示"X天 HH:mm:ss"，结束时回调onEnd
 */
public class RushBuyCountDownTimerView extends AppCompatTextView {
    private long startDelay, remaining;
    private CountDownListener countDownListener;
    private CountDownTimer timer;

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long startDelay, long remaining) {
        this.startDelay = startDelay;
        // A negative remaining is clamped to 0, so the timer finishes at once.
        this.remaining = Math.max(remaining, 0);
        setText(format(this.remaining));
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void start() {
        // Clearing the queued runnable and the old timer makes a second start replace the first
        // instead of running two counts.
        removeCallbacks(startRunnable);
        if (timer != null) {
            timer.cancel();
        }
        if (startDelay > 0) {
            if (countDownListener != null) {
                countDownListener.onNotStarted();
            }
            postDelayed(startRunnable, startDelay);
        } else {
            startRunnable.run();
        }
    }

    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (countDownListener != null) {
                countDownListener.onStart();
            }
            timer = new CountDownTimer(remaining, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setText(format(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    setText(format(0));
                    if (countDownListener != null) {
                        countDownListener.onEnd();
                    }
                }
            }.start();
        }
    };

    private static String format(long ms) {
        // Rounds up to whole seconds, so 1,500 ms shows 00:00:02 and only zero shows 00:00:00. For
        // example, 90,061,000 ms is 90,061 s, which shows as 1天 01:01:01.
        long s = (ms + 999) / 1000;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
        return s >= 86400 ? s / 86400 + "天 " + time : time;
    }

    public interface CountDownListener {
        void onStart();

        void onNotStarted();

        void onEnd();
    }
}
