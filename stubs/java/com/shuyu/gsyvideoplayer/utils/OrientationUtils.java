// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Turns the activity with the device while enabled (it starts enabled): upright gives portrait,
 * on its side landscape or reverse landscape.
 */
public class OrientationUtils {

    private final Activity mActivity;
    private final OrientationEventListener mOrientationEventListener;
    /** 0 portrait, 1 landscape, 2 reverse landscape. */
    private int mIsLand;

    /** The player is the one the activity turns for; this stand-in changes none of its views. */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        mActivity = activity;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                int land;
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                } else if (rotation >= 330 || rotation <= 30) {
                    land = 0;
                } else if (rotation >= 240 && rotation <= 300) {
                    land = 1;
                } else if (rotation >= 60 && rotation <= 120) {
                    land = 2;
                } else {
                    return;
                }
                if (land != mIsLand) {
                    mIsLand = land;
                    mActivity.setRequestedOrientation(land == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : land == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        };
        mOrientationEventListener.enable();
    }

    public void setEnable(boolean enable) {
        if (enable) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    public int getIsLand() {
        return mIsLand;
    }
}
