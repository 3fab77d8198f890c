/*
 * A video player view built on GSYVideoPlayer's StandardGSYVideoPlayer that adds a cover image,
 * sensor-driven automatic fullscreen and its own rules for when the control bar shows. Call
 * initVideoPlayer before use: it stores the activity and a new OrientationUtils in static fields,
 * loads the cover, and attaches a callback whose start events turn on a ScreenOrientationListener.
 * Each sensor reading is delayed 500 ms and then passed to handleOrientationChanged, which maps 0,
 * 180 and 90 degrees to landscape, reverse landscape and portrait; onConfigurationChanged then
 * enters or leaves fullscreen unless lockOrientation is set. Cover loading records the URL,
 * measures the image once with Glide, and picks a scale type from the requested activity
 * orientation, the cover's aspect and the fullscreen state. The static fields are shared by every
 * instance of this class.
 */
package com.garrario.module_base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.garrario.module_base.R;
import com.garrario.module_base.event.ScreenOrientationListener;

import moe.codeest.enviews.ENPlayView;

/**
 * The base class's fullscreen player is cast to this type in startWindowFullscreen, so the
 * overrides below also run on the fullscreen copy.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    //封面图片
    ImageView mCoverImage;
    /**
     * Last value passed to loadCoverImage, null included; startWindowFullscreen and the UI state
     * hooks reload the cover from it.
     */
    String mCoverOriginUrl;//封面uri
    /**
     * Resource id set by loadCoverImageBy; 0 means none, which is the value both the null-URL
     * fallback and startWindowFullscreen test for.
     */
    int mCoverOriginId = 0;//封面本地
    /**
     * Placeholder and error image for Glide cover requests; reset to bg_default on each URL or
     * bitmap load, or set to the caller's value by loadCoverImageBy.
     */
    int mDefaultRes;
    /**
     * Last bitmap passed to loadCoverImage(Bitmap); reused when loadCoverImage later receives a
     * null URL.
     */
    Bitmap coverBitmap = null;


    /**
     * Pixel size of the cover as decoded by the measuring Glide request; a 0 in either field
     * forces a new measurement on the next URL load.
     */
    private int coverWidth = 0;//封面宽度
    private int coverHeight = 0;//封面高度
    /**
     * When true, changeUiToPlayingShow and changeUiToPlayingBufferingShow show the bottom bar and
     * start button; taps flip it and playback events reset it to false.
     */
    private boolean isClickUiToggle;//点击切换UI，用于全屏模式下
    /*全屏参数*/
    protected static Activity mActivity;
    /**
     * True only when onConfigurationChanged opened fullscreen from a sensor reading; only then do
     * a portrait reading or completion leave fullscreen automatically. Cleared by backFromFull and
     * onQuitFullscreen.
     */
    boolean isAutoFull = false;//是否已经开启了自动全屏


    boolean autoRotateOn = false;//是否开启了自动旋转//默认false
    /**
     * While true, onConfigurationChanged returns at once. A 0 or 180 reading during playback
     * clears it; onAutoComplete sets it again.
     */
    protected boolean lockOrientation = true;//是否锁定屏幕方向//默认true
    /**
     * Static, so a later initVideoPlayer call on any instance replaces the helper every instance
     * uses.
     */
    private static OrientationUtils mOrientationUtils;
    /**
     * Static and created lazily by readyToOrientation or setOrientationChangeHandle; onCompletion
     * disables it and sets it to null.
     */
    private static ScreenOrientationListener screenOrientationListener;

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }


    @Override
    protected void init(Context context) {
        super.init(context);
        Log.d("*****播放器初始化", "init");
        // The one ImageView used as the cover; every later URL, bitmap or resource load targets
        // it.
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);//适应content
        setThumbImageView(mCoverImage);
        //-1 为播放器的初始状态
        if (mThumbImageViewLayout != null && (mCurrentState == -1
                || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            // Shows the cover layer in the initial (-1), normal or error state, so the cover is
            // visible before playback starts.
            mThumbImageViewLayout.setVisibility(VISIBLE);//设置是否可见
        }
        isClickUiToggle = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_cover_video;
    }

    //是否缓存//默认true
    private boolean mCached = true;

    /**
     * Call before initVideoPlayer, because mCached is read only when the option builder is filled
     * in there.
     */
    public void setNoCached() {
        mCached = false;
    }


    public void initVideoPlayer(Activity currentActivity, boolean autoRotateOn, final String url, final String coverUrl, String title, boolean needShowWifiTip, boolean isSave) {
        // Delegates with the view's own context.
        initVideoPlayer(currentActivity, getContext(), autoRotateOn, url, coverUrl, title, needShowWifiTip, isSave);
    }

    /**
     * 在这里设置播放器的具体属性
     */
    public void initVideoPlayer(final Activity currentActivity, Context context, boolean autoRotateOn, final String url, final String coverUrl, String title, boolean needShowWifiTip, boolean isSave) {
        // Static, so the latest call from any instance sets the activity used for orientation
        // requests and cover layout by all instances.
        mActivity = currentActivity;
        // Created again on every call, bound to the activity and player passed in. Each helper is
        // disabled right after creation, so the previous one holds no listener.
        mOrientationUtils = new OrientationUtils(currentActivity, this);
        mOrientationUtils.setEnable(false);
        Log.d("*****播放器初始化", "yes");
        // Loads the cover before the options are built; a null coverUrl takes the fallback path in
        // loadCoverImage.
        showCoverImage(currentActivity, mOrientationUtils, coverUrl);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Back button in fullscreen: backFromFull hides the cover if video is still playing,
        // clears isAutoFull and hides the back button before the base class leaves fullscreen.
        setBackFromFullScreenListener(new OnClickListener() {
            @Override
            public void onClick(View v) {//全屏模式下的退出全屏点击事件

                Configuration mConfiguration = new Configuration();
                mConfiguration.setToDefaults();
                mConfiguration.orientation = Configuration.ORIENTATION_PORTRAIT;//屏幕方向为纵向

                backFromFull(currentActivity, mConfiguration, getContext());

            }
        });
        // Touch gestures are off and caching follows mCached; build(this) applies the options,
        // including the callback below, to this player.
        gsyVideoOption.setIsTouchWiget(false)
                .setUrl(url)
                .setVideoTitle(title)
                .setCacheWithPlay(mCached)
                .setRotateViewAuto(true)
                .setRotateWithSystem(false)//系统重力加速度控制开关
                .setLockLand(false)
                .setPlayTag("Play")
                .setShowFullAnimation(false)
                .setPlayPosition(getLayoutId())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);

                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {

                        // Hides the start button and resets the toggle, so the bar stays hidden
                        // once playback resumes.
                        getCurrentPlayer().getStartButton().setVisibility(GONE);
                        super.onClickResume(url, objects);
                        setClickUiToggle(false);//操作栏隐藏情况
                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {

                        getStartButton().setVisibility(GONE);
                        super.onClickResumeFullscreen(url, objects);
                        setClickUiToggle(false);
                    }

                    // releaseAllVideos on the shared GSYVideoManager stops any other player first;
                    // the sensor is then started and its reading handler attached.
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        //点击播放按钮的播放
                        GSYVideoManager.releaseAllVideos();
                        super.onClickStartIcon(url, objects);
                        setClickUiToggle(false);
                        //开启方向传感器
                        readyToOrientation();
                        setOrientationChangeHandle();
                    }

                    @Override
                    public void onClickStartThumb(String url, Object... objects) {
                        //点击视频区域的播放
                        GSYVideoManager.releaseAllVideos();
                        // Attaches the reading handler without calling readyToOrientation;
                        // enabling the sensor is left to startPlayLogic.
                        super.onClickStartThumb(url, objects);
                        setOrientationChangeHandle();
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        Log.d("*****视频播放器：", "点击结束按钮");
                        setClickUiToggle(false);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        // Order matters: release, lock orientation so portrait readings stay
                        // ignored, leave fullscreen only if it was opened automatically, refresh
                        // progress, then bring the cover back and reset the toggle.
                        super.onAutoComplete(url, objects);
                        GSYVideoManager.releaseAllVideos();
                        Configuration mConfiguration = new Configuration();
                        mConfiguration.setToDefaults();
                        mConfiguration.orientation = Configuration.ORIENTATION_PORTRAIT;//屏幕方向为纵向

                        // Stays true until a later 0 or 180 reading during playback clears it in
                        // handleOrientationChanged.
                        lockOrientation = true;//纵向
                        if (isIfCurrentIsFullscreen() && isAutoFull) {
                            backFromFull(currentActivity, mConfiguration, getContext());
                        }
                        loopSetProgressAndTime();
                        showCoverImage(mActivity, mOrientationUtils, coverUrl);

                        setClickUiToggle(false);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        Log.d("*****视频播放器：", "离开全屏模式后回调");
                        super.onQuitFullscreen(url, objects);
                        isAutoFull = false;
                        if (!getGSYVideoManager().isPlaying()) {
                            mThumbImageViewLayout.setVisibility(VISIBLE);
                            if (screenOrientationListener != null) {
                                screenOrientationListener.enable();//开启方向传感器开启滑动判断
                            }
                        }
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为纵向
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        Log.d("*****视频播放器：", "进去全屏模式后回调");
                        super.onEnterFullscreen(url, objects);
                        getBackButton().setVisibility(VISIBLE);
                        getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        if (!getGSYVideoManager().isPlaying()) {
                            showCoverImage(mActivity, mOrientationUtils, mCoverOriginUrl);
                        }
                    }
                }).build(this);

        setNeedAutoAdaptation(true);
        setThumbImageView(mCoverImage);
        if (StringUtils.isEmpty(title)) {
            // Hides the title bar text when the title is empty.
            getTitleTextView().setVisibility(GONE);
        } else {
            getTitleTextView().setVisibility(VISIBLE);
        }

        getBackButton().setVisibility(GONE);

        ImageView mFullScreenButton = getFullscreenButton();
        // The fullscreen button is offered only when isSave is true.
        mFullScreenButton.setVisibility(isSave ? VISIBLE : GONE);
        mFullScreenButton.setOnClickListener(v -> {
            // Opens fullscreen with both the actionBar and statusBar flags set.
            startWindowFullscreen(getContext(), true, true);
        });

        checkAutoFullWithSizeAndAdaptation(this);
        this.autoRotateOn = autoRotateOn;
    }

    /**
     * The player is released (GSYVideoManager.releaseAllVideos()): the orientation sensor stops,
     * and the next start makes its listener again for that player's context.
     */
    @Override
    public void onCompletion() {
        super.onCompletion();
        if (screenOrientationListener != null) {
            screenOrientationListener.disable();
            screenOrientationListener = null;
        }
    }

    /*方向传感器*/
    private void readyToOrientation() {
        // Creates the listener lazily; on a device that cannot detect orientation it is disabled
        // instead, so no readings arrive.
        if (screenOrientationListener == null) {
            screenOrientationListener = new ScreenOrientationListener(getContext());
        }
        if (screenOrientationListener.canDetectOrientation()) {//开启判断是否支持方向传感器
            screenOrientationListener.enable();
        } else {
            screenOrientationListener.disable();
            Log.d("视频播放器：", "当前设备不支持手机旋转！");
        }
    }

    /*横竖版判断*/
    private boolean isVertical() {
        // Uses the size of the current video. Width or height 0 (size not yet known) yields false.
        // Example: 1080x1920 gives true, 1920x1080 and 1080x1080 both give false.
        int videoHeight = getCurrentVideoHeight();
        int videoWidth = getCurrentVideoWidth();
        Debuger.printfLog("GSYVideoBase isVerticalVideo  videoHeight " + videoHeight + " videoWidth " + videoWidth);
        Debuger.printfLog("GSYVideoBase isVerticalVideo  mRotate " + mRotate);
        Log.d("******视频播放器：视频宽度", String.valueOf(videoWidth));
        Log.d("******视频播放器：视频高度", String.valueOf(videoHeight));
        if (videoHeight > 0 && videoWidth > 0 && videoHeight > videoWidth) {
            return true;
        }

        //注意这里的横版不局限为16：9

        return false;
    }

    /**
     * Unlike the no-argument version, a square counts as vertical here: 1000x1000 gives true. A 0
     * in either dimension still gives false.
     */
    private boolean isVertical(int videoWidth, int videoHeight) {

        Debuger.printfLog("GSYVideoBase isVerticalVideo  videoHeight " + videoHeight + " videoWidth " + videoWidth);
        Debuger.printfLog("GSYVideoBase isVerticalVideo  mRotate " + mRotate);
        Log.d("******视频播放器：视频宽度", String.valueOf(videoWidth));
        Log.d("******视频播放器：视频高度", String.valueOf(videoHeight));
        if (videoHeight > 0 && videoWidth > 0 && videoHeight >= videoWidth) {
            return true;
        }

        //注意这里的横版不局限为16：9

        return false;
    }

    /*方向改变监听处理*/
    private void setOrientationChangeHandle() {

        // Creates the listener if missing, so the handler can be attached even when
        // readyToOrientation has not run.
        if (screenOrientationListener == null) {
            screenOrientationListener = new ScreenOrientationListener(getContext());
        }
        screenOrientationListener.setOnOrientationChangedListener(new ScreenOrientationListener.OnOrientationChangedListener() {
            @Override
            public void onOrientationChanged(final int orientation) {
                Log.d("******当前手机旋转方向", String.valueOf(orientation));
                // ORIENTATION_UNKNOWN (-1) readings, such as a device lying flat, are dropped
                // before any delay is posted.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                // Each reading posts its own runnable on mInnerHandler and none is cancelled, so a
                // burst of readings is handled in order, each 500 ms after it arrived.
                mInnerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleOrientationChanged(orientation);
                    }
                }, 500);
            }
        });
    }

    /*方向改变是处理*/
    protected int mOrientation;

    /**
     * Only the exact values 0, 180 and 90 set a configuration; any other value during playback
     * keeps the default configuration and the previous mOrientation. Example: 180 while playing
     * clears the lock, picks REVERSE_LANDSCAPE and, if not yet fullscreen, onConfigurationChanged
     * requests that orientation and opens fullscreen. 90 leaves lockOrientation as it was, so
     * while it is still true the call has no effect.
     */
    public void handleOrientationChanged(int orientation) {
        Configuration mConfiguration = new Configuration();
        mConfiguration.setToDefaults();
        if (getGSYVideoManager().isPlaying()) {
            {
                Log.d("******视频播放中", String.valueOf(orientation));
                if (orientation == 0) {
                    lockOrientation = false;
                    mConfiguration.orientation = Configuration.ORIENTATION_LANDSCAPE;//屏幕方向为横向
                    mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (orientation == 180) {
                    lockOrientation = false;
                    mConfiguration.orientation = Configuration.ORIENTATION_LANDSCAPE;//屏幕方向为横向
                    mOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;//上下颠倒
                } else if (orientation == 90) {
                    mConfiguration.orientation = Configuration.ORIENTATION_PORTRAIT;//屏幕方向为纵向
                    mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//强制锁定竖直方向
                }
                onConfigurationChanged(mActivity, getContext(), mConfiguration, mOrientationUtils, mOrientation, true, true);

            }

        } else if (!isIfCurrentIsFullscreen()) {
            // Not playing and not in fullscreen: the activity is held in portrait.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为纵向
        } else {
            // Fullscreen but not playing: the cover is reloaded instead of rotating.
            Log.d("******视频播完成显示封面", String.valueOf(orientation));
            showCoverImage(mActivity, mOrientationUtils, mCoverOriginUrl);
        }


    }

    /**
     * A portrait request leaves fullscreen only if the current video is not vertical and
     * fullscreen was opened automatically, so a vertical video stays fullscreen. Any other
     * orientation opens fullscreen when the current player is not already fullscreen, setting
     * isAutoFull.
     */
    public void onConfigurationChanged(Activity activity, Context mContext, Configuration newConfig, OrientationUtils orientationUtils, int orientation, boolean actionBar, boolean statusBar) {//简化屏幕旋转控制
        Log.d("*****系统旋转配置变更：", newConfig.orientation + "");
        if (lockOrientation) {
            Log.d("*****屏幕旋转锁定：", "" + newConfig.orientation);
            return;//锁定屏幕位置不变
        } else {
            Log.d("*****屏幕旋转跟随系统：", "" + newConfig.orientation);
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//纵向退出全屏
            {
                if (!isVertical() && isAutoFull) {
                    Log.d("*****自动退出全屏：", "" + newConfig.orientation);
                    backFromFull(activity, newConfig, getContext());
                }
            } else {
                if (!getCurrentPlayer().isIfCurrentIsFullscreen()) {//离开全屏模式//进入全屏介面
                    // Uses the static mActivity rather than the activity argument.
                    mActivity.setRequestedOrientation(orientation);
                    isAutoFull = true;
                    Log.d("*****自动开启全屏播放：", "" + newConfig.orientation);
                    startWindowFullscreen(getContext(), actionBar, statusBar);
                }
            }
        }

    }


    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The back button made visible below belongs to this inline player, not to the returned
        // fullscreen copy.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.startWindowFullscreen(context, actionBar, statusBar);//进入全屏模式
        getBackButton().setVisibility(VISIBLE);//右上角返回键显示//退出键单独

        Log.d("*****进入全屏", "yes");
        // A URL takes precedence over a resource id; with neither set the fullscreen copy gets no
        // cover here.
        if (mCoverOriginUrl != null) {
            sampleCoverVideo.showCoverImage(mActivity, mOrientationUtils, mCoverOriginUrl);
        } else if (mCoverOriginId != 0) {
            sampleCoverVideo.loadCoverImageBy(mCoverOriginId, mDefaultRes);
        }
        return sampleCoverVideo;

    }

    @Override
    protected void addTextureView() {
        // Builds the render view from the current rotation, effect filter, GL matrix, renderer and
        // mode.
        mTextureView = new GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this, mEffectFilter, mMatrixGL, mRenderer, mMode);
    }

    @Override
    protected int getTextureParams() {//非默认显示比例时自适应大小
        // Show type 0 fills the container; any other show type wraps the video size.
        return (GSYVideoType.getShowType() != 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Records this view's screen position and size in mListItemRect and mListItemSize. Example: y
     * 500, status bar 60 and not translucent, action bar 150, both flags set: y becomes 500 - 60 -
     * 150 = 290.
     */
    private void saveLocationStatus(Context context, boolean statusBar, boolean actionBar) {
        getLocationOnScreen(mListItemRect);

        if (context instanceof Activity) {
            int statusBarHeight = CommonUtil.getStatusBarHeight(context);
            int actionBarHeight = CommonUtil.getActionBarHeight((Activity) context);
            boolean isTranslucent = (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            Debuger.printfLog("*************isTranslucent*************** " + isTranslucent);
            if (statusBar && !isTranslucent) {//状态栏隐藏消失//y轴
                mListItemRect[1] = mListItemRect[1] - statusBarHeight;
            }
            if (actionBar) {
                mListItemRect[1] = mListItemRect[1] - actionBarHeight;
            }
        }

        mListItemSize[0] = getWidth();
        mListItemSize[1] = getHeight();
    }

    private void pauseFullCoverLogic() {
        // Only a paused player with a texture, pause covers enabled and no usable pause bitmap
        // builds one; on failure the bitmap is left null.
        if (mCurrentState == CURRENT_STATE_PAUSE && mTextureView != null &&
                (mFullPauseBitmap == null || mFullPauseBitmap.isRecycled()) && mShowPauseCover) {
            try {
                initCover();
            } catch (Exception e) {
                e.printStackTrace();
                mFullPauseBitmap = null;
            }
        }
    }

    /**
     * Removes the parent of the view with the given id from vp; nothing happens when no view has
     * that id.
     */
    private void removeVideo(ViewGroup vp, int id) {
        View old = vp.findViewById(id);
        if (old != null) {
            if (old.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) old.getParent();
                vp.removeView(viewGroup);
            }
        }
    }

    private ViewGroup getViewGroup() {
        // The content root of the activity found from this view's context.
        return (ViewGroup) (CommonUtil.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
    }

    /**
     * Copies only the drawables that are set onto the given player; the dialog colours are copied
     * only when both are 0 or more.
     */
    private void initFullUI(StandardGSYVideoPlayer gsyBaseVideoPlayer) {
        if (mBottomProgressDrawable != null) {
            gsyBaseVideoPlayer.setBottomProgressBarDrawable(mBottomProgressDrawable);
        }
        if (mBottomShowProgressDrawable != null && mBottomShowProgressThumbDrawable != null) {
            gsyBaseVideoPlayer.setBottomShowProgressBarDrawable(mBottomShowProgressDrawable, mBottomShowProgressThumbDrawable);
        }
        if (mVolumeProgressDrawable != null) {
            gsyBaseVideoPlayer.setDialogVolumeProgressBar(mVolumeProgressDrawable);
        }
        if (mDialogProgressBarDrawable != null) {
            gsyBaseVideoPlayer.setDialogProgressBar(mDialogProgressBarDrawable);
        }
        if (mDialogProgressHighLightColor >= 0 && mDialogProgressNormalColor >= 0) {
            gsyBaseVideoPlayer.setDialogProgressColor(mDialogProgressHighLightColor, mDialogProgressNormalColor);
        }
    }

    protected boolean backFromFull(final Activity activity, final Configuration configuration,
                                   final Context context) {
        // Hides the cover when video is still playing so the video shows at once after leaving
        // fullscreen.
        if (getGSYVideoManager().isPlaying()) {
            mThumbImageViewLayout.setVisibility(GONE);
        }
        isAutoFull = false;
        getBackButton().setVisibility(GONE);
        return super.backFromFull(context);
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // INVISIBLE keeps the cover's layout space once frames reach the surface.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {//载入surface
        super.onSurfaceAvailable(surface);
        // For render types other than TEXTURE the cover is hidden as soon as the surface exists.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE && mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }

    }

    /*控制层逻辑*/
    Runnable hiddenStartButton = new Runnable() {//开始按钮仍显示时重置点击切换状态
        // Runs 2000 ms after a tap; if the start button is still visible the toggle is reset to
        // false.
        @Override
        public void run() {
            if (mStartButton.getVisibility() == VISIBLE) {
                isClickUiToggle = false;
            }
        }
    };
    /**
     * Set true by a tap or a seek start, false by changeUiToNormal.
     */
    protected boolean byStartedClick;
    @Override
    protected void onClickUiToggle() {
        // The flag is flipped first, even when the locked-fullscreen branch below returns early.
        isClickUiToggle = !isClickUiToggle;
        // In locked fullscreen only the lock button is shown and the base toggle is skipped.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);//锁屏
            return;
        }
        
        byStartedClick = true;
        // Each tap posts another runnable; earlier ones are not removed.
        postDelayed(hiddenStartButton, 2000);

        super.onClickUiToggle();
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        byStartedClick = false;
        // Shows the cover again when leaving to the normal state without playback.
        if (!getGSYVideoManager().isPlaying()) {
            Log.d("*****changeUiToNormal", "yes");
            showCoverImage(mActivity, mOrientationUtils, mCoverOriginUrl);
        }
    }

    /*切换到准备状态*/
    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        Log.d("*****PreparingShow", "yes");
        // hideCoverImage only logs, so the cover stays up until a surface callback hides it.
        hideCoverImage();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("*****Sample changeUiToPlayingBufferingShow");
        // The start button is GONE rather than INVISIBLE when hidden during buffering.
        if(isClickUiToggle){
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mStartButton, VISIBLE);
        }
        else {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, GONE);
        }


    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("*****Sample changeUiToPlayingShow");
        // Same rule as buffering: controls show only after a tap has set the toggle.
        if(isClickUiToggle){
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mStartButton, VISIBLE);
        }
        else {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, GONE);
        }
    }

    @Override
    protected void changeUiToCompleteClear() //播放到最后结束后
    {
        super.changeUiToCompleteClear();
        // Reset so the next playback starts with controls hidden.
        isClickUiToggle=false;
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        // Refreshes progress and time after completion before the cover is shown again.
        loopSetProgressAndTime();//在播放完成之后设置进度和时间信息
        Log.d("*****CompleteShow", "yes");
        showCoverImage(mActivity, mOrientationUtils, mCoverOriginUrl);
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        // Right after preparation only the thin bottom progress bar is visible.
        setViewShowState(mBottomContainer, INVISIBLE);//默认隐藏底栏
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    /*封面信息操作*/
    public void showCoverImage(Activity activity, OrientationUtils mOrientationUtils, final String coverUrl) {
        // The cover layer is made visible at once, while the Glide load may still be running.
        loadCoverImage(activity, mOrientationUtils, coverUrl);
        mThumbImageViewLayout.setVisibility(View.VISIBLE);
        mThumbImageViewLayout.invalidate();


        Log.d("*****显示封面", "yes");
    }
    public void loadCoverImage(Activity activity, OrientationUtils mOrientationUtils,  final String coverUrl) {

        // A null URL never counts as a change, and an equal string does not either.
        boolean coverChanged = coverUrl != null && !coverUrl.equals(mCoverOriginUrl);
        // Stored before the null check, so a null replaces the previous URL and later reloads from
        // mCoverOriginUrl take the fallback path.
        mCoverOriginUrl = coverUrl;//方便切换后直接加载UI

        if (coverUrl == null) {
            // A null URL falls back to the resource set by loadCoverImageBy when no bitmap is
            // held, else to the last bitmap passed to loadCoverImage(Bitmap).
            if (coverBitmap == null && mCoverOriginId != 0) {
                mCoverImage.setImageResource(mCoverOriginId);
            } else {
                loadCoverImage(coverBitmap);
            }
            return;
        }

        mDefaultRes = R.mipmap.bg_default;
        Log.d("*****封面加载", "url:  " + coverUrl);


        // Sizes are measured on the first load per instance and whenever the URL changes.
        // Otherwise this path only reapplies the scale type to whatever mCoverImage already shows
        // and starts no new load.
        if (coverChanged || coverWidth == 0 || coverHeight == 0) {//首次加载,先进行测量
            //测量大小
            Log.d("*****封面首次加载，对图片进行测量", ":");
            // Measuring request; onResourceReady stores the decoded size and starts the displaying
            // load in showCover. If the load fails, no callback here runs, the sizes stay 0 and no
            // display load starts.
            Glide.with(getContext().getApplicationContext())
                    .asBitmap()
                    .centerCrop()
                    .load(coverUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            coverWidth = resource.getWidth();
                            coverHeight = resource.getHeight();
                            showCover(activity,coverUrl);
                        }
                    });
        } else//不是首次载入
        {
            // Same URL and sizes known: only the scale type is chosen again.
            showCover(activity);
        }
    }
    /**
     * Portrait requested: vertical cover fullscreen gives CENTER_CROP, vertical inline gives
     * CENTER_INSIDE, horizontal fullscreen gives CENTER_INSIDE, horizontal inline gives
     * CENTER_CROP. Landscape or reverse landscape: vertical gives CENTER_INSIDE, else CENTER_CROP.
     * Any other requested orientation leaves the scale type as it was. Example: 720x1280 inline in
     * portrait gives CENTER_INSIDE.
     */
    private void showCover(Activity activity) {

        Log.d("*****封面加载", "width " + coverWidth);
        Log.d("*****封面加载", "height " + coverHeight);

        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (isVertical(coverWidth, coverHeight)) {//图片和video为竖版(高度大于宽度)
                if (isIfCurrentIsFullscreen()) {//全屏模式下
                    Log.d("*****竖屏竖版全屏视频：", "铺满");
                    mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                } else {
                    Log.d("*****竖屏竖版视频：", "适应");
                    mCoverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                }

            } else {//图片和video为横版
                if (isIfCurrentIsFullscreen())//全屏模式下
                {
                    Log.d("*****竖屏横版全屏视频：", "适应内容");
                    mCoverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else//屏幕紧贴
                {
                    Log.d("*****竖屏横版视频：", "铺满");
                    mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

        } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            if (isVertical(coverWidth, coverHeight)) {//图片和video为竖版
                Log.d("*****横屏竖版视频：", "适应内容");
                mCoverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {//图片和video为横版
                Log.d("*****横屏横版视频：", "铺满");
                mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        mCoverImage.invalidate();

    }

    /**
     * Every branch sets optional center crop and CENTER_CROP, so the cover is cropped whenever the
     * requested orientation is portrait, landscape or reverse landscape; for other orientations
     * the options carry no crop and the scale type is unchanged.
     */
    private void showCover(Activity activity, String coverUrl) {
        RequestOptions options = new RequestOptions().frame(1000000L).error(mDefaultRes).placeholder(mDefaultRes);
        Log.d("*****封面加载", "width " + coverWidth);
        Log.d("*****封面加载", "height " + coverHeight);

        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (isVertical(coverWidth, coverHeight)) {//图片和video为竖版(高度大于宽度)
                if (isIfCurrentIsFullscreen()) {//全屏模式下
                    Log.d("*****竖屏竖版全屏视频：", "铺满");
                    options.optionalCenterCrop();
                    mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                } else {
                    Log.d("*****竖屏竖版视频：", "适应");
                    options.optionalCenterCrop();
                    mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                }

            } else {//图片和video为横版
                if (isIfCurrentIsFullscreen())//全屏模式下
                {
                    Log.d("*****竖屏横版全屏视频：", "适应内容");
                    options.optionalCenterCrop();
                    mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else//屏幕紧贴
                {
                    Log.d("*****竖屏横版视频：", "铺满");
                    options.optionalCenterCrop();
                    mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

        } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            if (isVertical(coverWidth, coverHeight)) {//图片和video为竖版
                Log.d("*****横屏竖版视频：", "适应内容");
                options.optionalCenterCrop();
                mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {//图片和video为横版
                Log.d("*****横屏横版视频：", "铺满");
                options.optionalCenterCrop();
                mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        // Loads with mDefaultRes as placeholder and error image, through the application context.
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(options)
                .load(coverUrl)
                .into(mCoverImage);
    }

    public void loadCoverImage(Activity activity, OrientationUtils mOrientationUtils) {
        //根据封面信息进行操作
        loadCoverImage(activity, mOrientationUtils, mCoverOriginUrl);
    }

    public void loadCoverImage(Bitmap coverBitmap) {

        mDefaultRes = R.mipmap.bg_default;

        this.coverBitmap = coverBitmap;
        RequestOptions options = new RequestOptions().frame(1000000L).error(mDefaultRes).placeholder(mDefaultRes);
        options.centerCrop();
        if (coverBitmap != null) {
            Log.d("*****加载位图封面", "");
            int coverBitmapWidth = coverBitmap.getWidth();
            int coverBitmapHeight = coverBitmap.getHeight();
            //0 为竖屏
            if (mOrientationUtils.getIsLand() == 0) {
                {
                    if (isVertical(coverBitmapWidth, coverBitmapHeight)) {//图片和video为竖版(高度大于宽度)
                        if (isIfCurrentIsFullscreen()) {//全屏模式下
                            Log.d("*****竖屏竖版全屏视频：", "铺满");
                            options.centerCrop();

                        } else {
                            Log.d("*****竖屏竖版视频：", "适应");
                            options.centerCrop();

                        }

                    } else {//图片和video为横版
                        if (isIfCurrentIsFullscreen())//全屏模式下
                        {
                            Log.d("*****竖屏横版全屏视频：", "适应内容");
                            options.centerCrop();
                        } else//屏幕紧贴
                        {
                            Log.d("*****竖屏横版视频：", "铺满");
                            options.centerCrop();
                        }
                    }
                }
            } else {
                if (isVertical(coverBitmapWidth, coverBitmapHeight)) {//图片和video为竖版
                    Log.d("*****横屏竖版视频：", "适应内容");
                    options.centerCrop();
                } else {//图片和video为横版
                    Log.d("*****横屏横版视频：", "铺满");
                    options.centerCrop();
                }
            }
        }


        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(options)
                .load(coverBitmap)
                .into(mCoverImage);
    }

    /**
     * Sets the image directly without Glide; mCoverOriginUrl is left as is, so a stored URL still
     * wins in startWindowFullscreen.
     */
    public void loadCoverImageBy(int coverId, int defaultRes) {
        mCoverOriginId = coverId;
        mDefaultRes = defaultRes;
        mCoverImage.setImageResource(coverId);
    }

    /**
     * Only logs; the cover is hidden by the surface callbacks instead.
     */
    public void hideCoverImage() {
        Log.d("*****隐藏封面", "yes");
    }

    @Override
    public void startPlayLogic() {
        // The sensor and its handler are set up before the base class starts playback.
        readyToOrientation();
        setOrientationChangeHandle();
        super.startPlayLogic();
    }


    @Override
    protected void updateStartImage() {
        // ENPlayView animates to play only while playing; error and every other state animate to
        // pause, over 500 ms.
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Pause icon while playing, error selector on error, play icon otherwise.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.mipmap.ic_click_pause);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                imageView.setImageResource(R.mipmap.ic_click_play);
            }
        }

    }

    public boolean isClickUiToggle() {
        return isClickUiToggle;
    }

    /**
     * Used by the playback callbacks to reset the toggle after resume, start, stop and completion.
     */
    public void setClickUiToggle(boolean clickUiToggle) {
        isClickUiToggle = clickUiToggle;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Marks the interaction before the base class handles the seek.
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);
    }
}
