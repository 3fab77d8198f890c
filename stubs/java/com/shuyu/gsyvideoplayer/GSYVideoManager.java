// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: only the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The one media player all players share. Here it decodes nothing: prepare() only reports the
 * media ready on the main thread to the player that holds it then (the listener). A fullscreen
 * player holds it while the inline player it came from waits as the last listener.
 */
public class GSYVideoManager {

    /** The id of the player that fullscreen adds to the activity's content. */
    public static final int FULLSCREEN_ID = R.id.custom_full_id;

    private static GSYVideoManager videoManager;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private GSYBaseVideoPlayer mListener;
    private GSYBaseVideoPlayer mLastListener;
    private String mPlayTag = "";
    private int mPlayPosition = -22;
    /** Counts prepare() and release calls, so a release drops a pending "prepared". */
    private int mMediaGeneration;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** Pauses the player that holds the media. */
    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    /** Stops the player that holds the media (back to its normal state) and releases it. */
    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    /** Whether a fullscreen player is showing in this activity. */
    public static boolean isFullState(Activity activity) {
        return fullPlayer(activity) != null;
    }

    /** Leaves fullscreen if a fullscreen player shows; returns whether one did. */
    public static boolean backFromWindowFull(Context context) {
        if (fullPlayer(context) == null) {
            return false;
        }
        if (instance().lastListener() != null) {
            instance().lastListener().onBackFullscreen();
        }
        return true;
    }

    private static View fullPlayer(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        return vp == null ? null : vp.findViewById(FULLSCREEN_ID);
    }

    /**
     * Opens the media: nothing to decode, so it is ready as soon as the main thread gets to it;
     * an empty url cannot be opened and reports an error instead.
     */
    public void prepare(final String url) {
        final int generation = ++mMediaGeneration;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != mMediaGeneration || mListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    mListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                } else {
                    mListener.onPrepared();
                }
            }
        });
    }

    public void releaseMediaPlayer() {
        mMediaGeneration++;
        mPlayTag = "";
        mPlayPosition = -22;
    }

    /** Whether the player holding the media is playing. */
    public boolean isPlaying() {
        return mListener != null && mListener.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING;
    }

    public GSYBaseVideoPlayer listener() {
        return mListener;
    }

    public void setListener(GSYBaseVideoPlayer listener) {
        mListener = listener;
    }

    public GSYBaseVideoPlayer lastListener() {
        return mLastListener;
    }

    public void setLastListener(GSYBaseVideoPlayer lastListener) {
        mLastListener = lastListener;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }
}
