/*
 * Turns raw sensor angles into four coarse orientation values and reports each change once to an
 * optional listener. getOrientation maps an angle to a bucket. onOrientationChanged waits for a
 * second reading in the same bucket before notifying, which filters out single readings during a
 * fast turn.
 */
package com.garrario.module_base.event;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;

public class ScreenOrientationListener extends OrientationEventListener {

    private static final String TAG = ScreenOrientationListener.class.getSimpleName();
    private Context mContext;
    private int mOrientation = -1;
    private OnOrientationChangedListener mOnOrientationChangedListener;
    private int counter = 0;

    public void setOnOrientationChangedListener(OnOrientationChangedListener onOrientationChangedListener) {
        mOnOrientationChangedListener = onOrientationChangedListener;
    }

    //定义方向
    public ScreenOrientationListener(Context context) {
        super(context);
        mContext = context;
        counter = 0;
    }

    //定义当方向已经旋转到哪儿的时候的监听
    @Override
    public void onOrientationChanged(int orientation) {
        //屏幕角度变化
        int tempOrientation2 = getOrientation(orientation);
        // Unknown angles and angles between the windows are dropped, so the last bucket stays
        // current.
        if (tempOrientation2 == -1) return;
        //旋转角度变化，监听变化
        if (mOrientation != tempOrientation2) {
            //加一个计数器，为了处理快速翻转时会出现要显示的参数值滞后，而处理快速翻转时显示角度混乱的问题
            mOrientation = tempOrientation2;
            counter = 1;
            return;
        }
        // Trace: 5 maps to 90 and sets counter to 1; then 3 maps to 90, resets counter and
        // notifies 90; then 7 maps to 90 and returns, since counter is 0.
        if (counter >= 1) {
            counter = 0;
        } else {
            if (counter > 0) {
                counter++;
            }
            return;
        }
        // The counter is already reset, so a change seen while no listener is set is not reported
        // until the bucket changes again.
        if (mOnOrientationChangedListener != null) {
            mOnOrientationChangedListener.onOrientationChanged(mOrientation);
            Log.d(TAG, "ScreenOrientationListener onOrientationChanged orientation=" + mOrientation);
        }
    }


    public interface OnOrientationChangedListener {
        void onOrientationChanged(int orientation);
    }

    /**
     * Only windows of about 20 degrees around 0, 90, 180 and 270 count, each mapped a quarter turn
     * on; -1 means no usable bucket.
     */
    public int getOrientation(int orientation) {
        int tempOrientation2;
        if (orientation == -1) {

            tempOrientation2 = -1;
        } else if (orientation > 350 || orientation < 10) {//0

            tempOrientation2 = 90;
        } else if (orientation > 80 && orientation < 100) {//90

            tempOrientation2 = 180;
        } else if (orientation > 170 && orientation < 190) {//180

            tempOrientation2 = 270;
        } else if (orientation > 260 && orientation < 280) {//270

            tempOrientation2 = 0;
        } else {
            tempOrientation2 = -1;
        }

        return tempOrientation2;
    }
}
