/*
 * Forwards taps to an OnClick callback. onRequest runs a once-per-second Timer that counts
 * countTime down and posts to a Handler, which updates the text and clickability. At zero, the
 * task stops, countTime resets to 60 and clicks are re-enabled.
 */
package com.belrono.mall.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Timer;
import java.util.TimerTask;

public class CoutDownTextView extends AppCompatTextView implements View.OnClickListener {

    public int countTime = 60;
    OnClick onClick;

    public CoutDownTextView(Context context) {
        super(context);
    }

    public CoutDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public CoutDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onClick(View v) {

        // setOnClick must be called before any tap, because the callback is used without a null
        // check.
        onClick.onClick();
    }

    /**
     * Created without a Looper argument, so messages are handled on the thread that constructs the
     * view.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what value of 0 marks the end of the countdown. Any other value shows countTime as
            // read when the message is handled.
            if (msg.what == 0x00000) {
                setClickable(true);
                setText("获取验证码");
            } else {
                setClickable(false);
                setText(countTime + "s后重发");
            }
        }
    };

    public void onRequest() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // The first run is immediate and turns 60 into 59, so the text counts from 59 down
                // to 1.
                countTime--;
                if (countTime == 0) {
                    cancel();
                    countTime = 60;
                    myHandler.sendEmptyMessage(0x00000);
                } else {
                    myHandler.sendEmptyMessage(0x001);
                }
            }
        }, 0, 1000);
    }

    public interface OnClick {
        void onClick();
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }
}
