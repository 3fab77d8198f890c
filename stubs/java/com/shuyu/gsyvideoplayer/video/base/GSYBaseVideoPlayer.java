// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: only the members this app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * The player view (the library's GSYVideoView, GSYVideoControlView and GSYBaseVideoPlayer in one):
 * its layout's views, its state and the calls between it and GSYVideoManager, and fullscreen.
 * startPlayLogic() prepares the media (state PREPAREING); the manager reports it prepared and the
 * player plays (PLAYING); the start button pauses and resumes; onAutoCompletion() ends it
 * (AUTO_COMPLETE). Nothing is decoded, so the media has no size, length or frames.
 * How each state shows is up to the subclass (StandardGSYVideoPlayer).
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, IGSYSurfaceListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** -1 until the player is first set up. */
    protected int mCurrentState = -1;
    protected boolean mIfCurrentIsFullscreen;

    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    /** Set when the activity pauses the player before the media is ready: it then stays paused. */
    protected boolean mPauseBeforePrepared;
    protected VideoAllCallBack mVideoAllCallBack;
    protected View.OnClickListener mBackFromFullScreenListener;

    protected View mStartButton;
    protected View mThumbImageView;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ProgressBar mBottomProgressBar;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mLockScreen;
    protected ProgressBar mLoadingProgressBar;

    protected ViewGroup mTextureViewContainer;
    protected GSYRenderView mTextureView;
    protected int mRotate;
    protected int mMode;
    /** GL effect, transform and renderer: passed to the render view, which has no GL. */
    protected Object mEffectFilter;
    protected float[] mMatrixGL;
    protected Object mRenderer;
    /** Pause-frame settings kept for subclasses: initCover() grabs the frame on screen. */
    protected boolean mShowPauseCover = true;
    protected Bitmap mFullPauseBitmap;

    protected Handler mInnerHandler = new Handler(Looper.getMainLooper());
    /** Where the inline player sat on screen and its size, kept for subclasses. */
    protected int[] mListItemRect = new int[2];
    protected int[] mListItemSize = new int[2];

    private boolean mNeedAutoAdaptation;
    private boolean mActionBar;
    private boolean mStatusBar;
    /** Turns the activity with the device while this player's fullscreen player shows. */
    private OrientationUtils mOrientationUtils;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    /** A tap on the video: shows or hides the controls. */
    protected abstract void onClickUiToggle();

    /** Hides the controls, leaving the thin progress bar. */
    protected abstract void hideAllWidget();

    protected abstract void updateStartImage();

    /** Inflates the layout and finds its views. */
    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = findViewById(R.id.surface_container);
        mStartButton = findViewById(R.id.start);
        mTitleTextView = findViewById(R.id.title);
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mProgressBar = findViewById(R.id.progress);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mTopContainer = findViewById(R.id.layout_top);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mLockScreen = findViewById(R.id.lock_screen);
        mLoadingProgressBar = findViewById(R.id.loading);
        mBottomProgressBar = findViewById(R.id.bottom_progressbar);

        mStartButton.setOnClickListener(this);
        mTextureViewContainer.setOnClickListener(this);
        mThumbImageViewLayout.setOnClickListener(this);
        mThumbImageViewLayout.setVisibility(GONE);
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mBottomContainer != null) {
            mBottomContainer.setOnClickListener(null);
        }
        if (mLockScreen != null) {
            mLockScreen.setVisibility(GONE);
            mLockScreen.setOnClickListener(this);
        }
    }

    /** Shows the view (the cover) in the thumb layout while the video is not playing. */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageView = view;
            mThumbImageViewLayout.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    /** Sets the url and title; the player goes back to its normal state. cacheWithPlay: no cache here. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Sets the state and shows it; the normal state releases the media if this player holds it. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (state == CURRENT_STATE_NORMAL && isCurrentMediaListener()) {
            getGSYVideoManager().releaseMediaPlayer();
        }
        showStateUi();
    }

    /** Shows the current state's controls. */
    protected void showStateUi() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Plays from the start: as a tap on the cover would. */
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartThumb(mUrl, mTitle, this);
        }
        prepareVideo();
    }

    /** Stops whatever plays, takes the media and prepares this player's url. */
    protected void prepareVideo() {
        GSYVideoManager manager = getGSYVideoManager();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        mPauseBeforePrepared = false;
        addRenderView();
        manager.prepare(mUrl);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    /** The manager reports the media ready: the player plays it, or pauses if paused meanwhile. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            setStateAndUi(CURRENT_STATE_PAUSE);
            return;
        }
        startAfterPrepared();
    }

    public void startAfterPrepared() {
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** The end of the media; nothing decodes here, so only a caller can signal it. */
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    /** The media is stopped (GSYVideoManager.releaseAllVideos()): back to the normal state. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
    }

    /** The media could not be played. */
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Plays on if paused; seek would go back to the paused position, which is always 0 here. */
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            clickStartIcon();
        } else if (id == R.id.thumb) {
            if (mCurrentState == CURRENT_STATE_NORMAL && !TextUtils.isEmpty(mUrl)) {
                startPlayLogic();
            } else {
                onClickUiToggle();
            }
        } else if (id == R.id.surface_container) {
            onClickUiToggle();
        } else if (id == R.id.lock_screen) {
            if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == CURRENT_STATE_ERROR) {
                return;
            }
            mLockCurScreen = !mLockCurScreen;
            mLockScreen.setImageResource(mLockCurScreen ? android.R.drawable.ic_secure : android.R.drawable.ic_partial_secure);
            if (mLockCurScreen) {
                hideAllWidget();
            } else {
                showStateUi();
            }
        }
    }

    /** The start button: plays, pauses or resumes by state. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            }
            prepareVideo();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                }
            }
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Puts a fresh render view in the surface container, sized by getTextureParams(). */
    private void addRenderView() {
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        addTextureView();
        if (mTextureView != null && mTextureView.getShowView() != null) {
            int params = getTextureParams();
            mTextureView.getShowView().setLayoutParams(new FrameLayout.LayoutParams(params, params, Gravity.CENTER));
        }
    }

    protected void addTextureView() {
        mTextureView = new GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this, mEffectFilter, mMatrixGL, mRenderer, mMode);
    }

    protected int getTextureParams() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /** Keeps the frame on screen as the pause cover. */
    protected void initCover() {
        if (mTextureView != null) {
            mFullPauseBitmap = mTextureView.initCover();
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        // nothing decodes into the surface
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {
        if (surface != null) {
            surface.release();
        }
    }

    /** The media has no length here, so the seek bar has nothing to seek. */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** Sets progress and times back to 0. */
    protected void loopSetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(0);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText("00:00");
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText("00:00");
        }
    }

    /** Nothing is decoded, so the video's size is unknown (0). */
    public int getCurrentVideoWidth() {
        return 0;
    }

    public int getCurrentVideoHeight() {
        return 0;
    }

    /**
     * A vertical video (taller than wide) gets a top margin of the status bar's height, so the
     * status bar does not cover it; needs the video's size, unknown here.
     */
    public void checkAutoFullWithSizeAndAdaptation(GSYBaseVideoPlayer player) {
        if (player != null && mNeedAutoAdaptation && getCurrentVideoHeight() > getCurrentVideoWidth()
                && player.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) player.getLayoutParams()).topMargin = CommonUtil.getStatusBarHeight(getContext());
            player.requestLayout();
        }
    }

    public void setNeedAutoAdaptation(boolean needAutoAdaptation) {
        mNeedAutoAdaptation = needAutoAdaptation;
    }

    /**
     * Shows a copy of this player (same class, built with (Context, Boolean)) over the activity's
     * content, hiding the action bar and status bar if asked; the copy takes the media and the
     * state, and is returned. onEnterFullscreen is called with it.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = vp.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (old != null) {
            vp.removeView((View) old.getParent());
        }
        mActionBar = actionBar;
        mStatusBar = statusBar;
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        final GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        full.setId(GSYVideoManager.FULLSCREEN_ID);
        cloneParams(this, full);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.addView(full, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        vp.addView(frameLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackFromFullScreenListener == null) {
                    clearFullscreenLayout();
                } else {
                    mBackFromFullScreenListener.onClick(v);
                }
            }
        };
        if (full.mBackButton != null) {
            full.mBackButton.setOnClickListener(back);
        }
        if (full.mFullscreenButton != null) {
            full.mFullscreenButton.setOnClickListener(back);
        }
        if (mLockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (mOrientationUtils != null) {
            mOrientationUtils.setEnable(false);
            mOrientationUtils = null;
        }
        if (mRotateViewAuto) {
            mOrientationUtils = new OrientationUtils(activity, full);
        }
        full.addRenderView();
        full.showStateUi();
        getGSYVideoManager().setLastListener(this);
        getGSYVideoManager().setListener(full);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Leaves fullscreen: the inline player takes the state and media back. */
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    protected void clearFullscreenLayout() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = vp.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (old != null) {
            vp.removeView((View) old.getParent());
            cloneParams((GSYBaseVideoPlayer) old, this);
        }
        if (mOrientationUtils != null) {
            mOrientationUtils.setEnable(false);
            mOrientationUtils = null;
        }
        if (mLockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mActionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.show();
            }
        }
        GSYVideoManager manager = getGSYVideoManager();
        if (manager.lastListener() != null) {
            manager.setListener(manager.lastListener());
            manager.setLastListener(null);
        }
        setStateAndUi(mCurrentState);
        addRenderView();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /** Leaves fullscreen through GSYVideoManager; returns whether a fullscreen player showed. */
    protected boolean backFromFull(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }

    /** What a fullscreen player shares with the inline one, both ways. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mLockLand = from.mLockLand;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mPauseBeforePrepared = from.mPauseBeforePrepared;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mBackFromFullScreenListener = from.mBackFromFullScreenListener;
        to.mRotate = from.mRotate;
        to.mMode = from.mMode;
        to.mEffectFilter = from.mEffectFilter;
        to.mMatrixGL = from.mMatrixGL;
        to.mRenderer = from.mRenderer;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mFullPauseBitmap = from.mFullPauseBitmap;
        to.mCurrentState = from.mCurrentState;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
    }

    /** The fullscreen player while one shows, else this one. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity != null) {
            ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
            View full = vp == null ? null : vp.findViewById(GSYVideoManager.FULLSCREEN_ID);
            if (full instanceof GSYBaseVideoPlayer) {
                return (GSYBaseVideoPlayer) full;
            }
        }
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** What the fullscreen player's back and shrink buttons do, instead of leaving fullscreen. */
    public void setBackFromFullScreenListener(View.OnClickListener backFromFullScreenListener) {
        mBackFromFullScreenListener = backFromFullScreenListener;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** Whether the fullscreen player turns with the device. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    /** Whether fullscreen always goes landscape. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /** Whether the fullscreen player shows a lock button that hides and locks the controls. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }
}
