// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down once a second on the button: the button is disabled while counting. Without a
 * listener the button shows the seconds left and gets its text back at the end.
 */
public class CountDownButtonHelper {

    private final TextView mButton;
    private final int mCountDownTime;
    private CountDownTimer mTimer;
    private OnCountDownListener mListener;
    private CharSequence mOriginalText;

    /**
     * @param countDownTime seconds
     */
    public CountDownButtonHelper(TextView button, int countDownTime) {
        mButton = button;
        mCountDownTime = countDownTime;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
    }

    public void start() {
        recycle();
        mOriginalText = mButton.getText();
        mButton.setEnabled(false);
        mTimer = new CountDownTimer(mCountDownTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int left = (int) ((millisUntilFinished + 999) / 1000);
                if (mListener != null) {
                    mListener.onCountDown(left);
                } else {
                    mButton.setText(left + "s");
                }
            }

            @Override
            public void onFinish() {
                mTimer = null;
                mButton.setEnabled(true);
                if (mListener != null) {
                    mListener.onFinished();
                } else {
                    mButton.setText(mOriginalText);
                }
            }
        };
        mTimer.start();
    }

    /** Stops a running count without calling onFinished. */
    public void recycle() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mButton.setEnabled(true);
        }
    }

    public interface OnCountDownListener {

        /** @param time seconds left */
        void onCountDown(int time);

        void onFinished();
    }
}
