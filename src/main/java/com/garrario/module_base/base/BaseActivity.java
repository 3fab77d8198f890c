/*
 * Base screen for the app's activities. When the app status reads as normal, onCreate builds a
 * vertical LinearLayout with an inflated title bar above a MultipleStatusView that wraps the
 * subclass's content layout. It then calls the subclass hooks initViewModel, initContentView and
 * initData, in that order. When the status reads as reclaimed, it routes to the welcome page
 * instead of building anything. The title views found during construction back the protected
 * setters, so those setters work only after onCreate and only for views the title layout contains.
 * It also bundles helpers for toasts, debug logs, permissions, LiveEventBus messages and
 * main-thread tasks tied to this activity's lifetime.
 */
package com.garrario.module_base.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.garrario.module_base.R;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.AppStatusManager;
import com.garrario.module_base.util.XXPermissionsUtil;
import com.garrario.module_base.widget.MultipleStatusView;
import com.xuexiang.xui.utils.KeyboardUtil;

public abstract class BaseActivity extends SupportActivity  {

    protected Context mContext;
    private TextView mContentTitle;
    private ImageView mIvLeftBack;
    private TextView mRightTitle;
    private RelativeLayout mTopTitleView;
    private ImageView mRightImg;
    protected LinearLayout mRootView;
    private View mTitleLine;

    //多种状态切换的View
    protected MultipleStatusView mMultipleStatusView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //判断应用崩溃 App退到后台被清理内存  需要重新启动
        switch (AppStatusManager.getInstance().getAppStatus()) {
            // Status -1 still calls super.onCreate, as Android requires of every onCreate, but
            // builds no layout and leaves mContext and mRootView null; restartApp then navigates
            // away.
            case -1: //应用已被回收
                super.onCreate(savedInstanceState);
                restartApp();
                break;
            case 2: //正常状态
                // Orientation is requested before super.onCreate; a subclass returning false from
                // isPortraitScreen skips the forced portrait lock.
                if (isPortraitScreen()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //强制为竖屏
                }
                // ARouter fills this activity's injectable fields from the launching Intent before
                // super.onCreate and before any subclass hook reads them.
                ARouter.getInstance().inject(this);
                super.onCreate(savedInstanceState);

                initViewModel();
                // mContext must be set before getRootView and the inflaters below, which all read
                // it.
                mContext = this;
                mRootView = getRootView();
                //1标题
                View titleView = topTitleView();
                // Child order sets the on-screen stack: the title is added first, then the status
                // view holding the content below it.
                mRootView.addView(titleView);
                //3当前页面布局
                mRootView.addView(stateView());
                // The root is installed only after both children are added; initStatusBar then
                // needs the same inflated title view so ImmersionBar can pad it for the status
                // bar.
                setContentView(mRootView);
                initStatusBar(titleView);
                // The subclass hooks run last, so they can already find views in the content
                // layout and use the title setters.
                initContentView(savedInstanceState);
                initData(savedInstanceState);
                break;
        }
    }


    /**
     * 不随系统字体大小变化
     */
    @Override
    public Resources getResources() { //禁止app字体大小跟随系统字体大小调节
        // A fresh default Configuration is applied on every call, which resets the font scale to
        // the default so sp text ignores the user's system font size setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 判断是否是竖屏
     */
    protected boolean isPortraitScreen() {
        return true;
    }

    /*根部View*/
    private LinearLayout getRootView() {
        // Full-size vertical container; onCreate stacks the title and the status view inside it.
        LinearLayout rootView = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(params);
        return rootView;
    }


    /*初始化顶部标题*/
    private View topTitleView() {
        // mRootView is passed only so the XML layout params are honoured; attachToRoot is false
        // because onCreate adds the view itself.
        View titleView = LayoutInflater.from(mContext).inflate(titleBarLayoutId(), mRootView, false);
        initTitleView(titleView);
        return titleView;
    }

    private MultipleStatusView stateView() {
        // The MultipleStatusView from base_status_view becomes the parent of the subclass's
        // layout, so the content sits inside the view that switches between page states.
        mMultipleStatusView = (MultipleStatusView) LayoutInflater.from(mContext).inflate(R.layout.base_status_view, mRootView, false);

        View contentView = LayoutInflater.from(mContext).inflate(getContentLayout(), mMultipleStatusView, false);

        mMultipleStatusView.addView(contentView);

        return mMultipleStatusView;
    }

    /*初始化标题*/
    private void initTitleView(View titleView) {
        // Two title roots are handled: a Toolbar, whose navigation icon acts as back, or a
        // RelativeLayout with its own back ImageView; any other root type leaves every title field
        // null.
        if (titleView instanceof Toolbar) {
            Toolbar titleLayout = (Toolbar) titleView;
            // In the Toolbar branch mTopTitleView, mIvLeftBack and mTitleLine stay null, so
            // setTitleBg, showLeftImg, setLeftResImg and showTitleLine cannot be used with a
            // Toolbar title.
            titleLayout.setNavigationOnClickListener(v -> LeftClickL());
            mContentTitle = titleLayout.findViewById(R.id.tv_content_title);
            if (mContentTitle != null) {
                mContentTitle.setText(getContentTitle());
            }
            mRightTitle = titleLayout.findViewById(R.id.tv_right_title);
            mRightImg = titleLayout.findViewById(R.id.iv_right_img);
            // Each view is null-checked because a layout from titleBarLayoutId may omit it; the
            // right text and the right image both call rightClickL.
            if (mRightTitle != null) {
                mRightTitle.setText(getRightTitle());
                mRightTitle.setOnClickListener(v -> rightClickL());
            }
            if (mRightImg != null) {
                mRightImg.setImageResource(getRightImgId());
                mRightImg.setOnClickListener(v -> rightClickL());
            }
        } else if (titleView instanceof RelativeLayout) {
            RelativeLayout titleLayout = (RelativeLayout) titleView;
            mTopTitleView = titleLayout;
            mIvLeftBack = titleLayout.findViewById(R.id.iv_left_back);
            if (mIvLeftBack != null) {
                mIvLeftBack.setOnClickListener(v -> LeftClickL());
            }
            mContentTitle = titleLayout.findViewById(R.id.tv_content_title);
            if (mContentTitle != null) {
                mContentTitle.setText(getContentTitle());
            }
            mRightTitle = titleLayout.findViewById(R.id.tv_right_title);
            if (mRightTitle != null) {
                mRightTitle.setText(getRightTitle());
                mRightTitle.setOnClickListener(v -> rightClickL());
            }
            mRightImg = titleLayout.findViewById(R.id.iv_right_img);
            if (mRightImg != null) {
                mRightImg.setImageResource(getRightImgId());
                mRightImg.setOnClickListener(v -> rightClickL());
            }
            mTitleLine = titleLayout.findViewById(R.id.title_line);
        }
    }

    /*自定义标题中间的文件*/
    protected String getContentTitle() {
        return "";
    }

    /*自定义右边的文件*/
    protected String getRightTitle() {
        return "";
    }

    /*自定义带背景的标题*/
    protected int titleBarLayoutId() {
        return R.layout.base_normal_title;
    }

    /*标题右边的图片*/
    protected int getRightImgId() {
        return R.mipmap.ic_right_share;
    }

    /**
     * Precondition here and for the setters below: the matching view was found in initTitleView,
     * otherwise the call throws NullPointerException.
     */
    protected void setTitleBg(int resId) {
        mTopTitleView.setBackgroundResource(resId);
    }

    protected void showLeftImg(boolean isShow) {
        // INVISIBLE rather than GONE keeps the icon's space in the title layout.
        mIvLeftBack.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);

    }

    protected void setLeftResImg(int resId) {
        mIvLeftBack.setImageResource(resId);

    }

    protected void showTitleLine(boolean isShow) {
        mTitleLine.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /*显示右边图片*/
    protected void showRitImg(boolean isShow) {
        mRightImg.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /*显示右边标题*/
    protected void showRitTitle(boolean isShow) {
        mRightTitle.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }


    protected void setContentTitle(String title) {
        mContentTitle.setText(title);
    }

    protected void setContentColor(int colorId) {
        // colorId is a color resource id resolved through ContextCompat, not an ARGB value.
        mContentTitle.setTextColor(ContextCompat.getColor(mContext, colorId));
    }

    protected void setRightTitleText(String text) {
        mRightTitle.setText(text);
    }

    protected String getRightTitleText(){
        return mRightTitle.getText().toString();
    }

    /*显示右边文字大小*/
    protected void showRitTitleSize(int size) {
        // size is read as sp, for example 14 gives 14sp, under the default font scale forced by
        // getResources.
        mRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    protected void showRitTitleColor(int resId) {
        mRightTitle.setTextColor(ContextCompat.getColor(mContext, resId));
    }

    /*获取View*/
    protected abstract int getContentLayout();


    /*初始化布局*/
    protected abstract void initContentView(Bundle savedInstanceState);

    /*初始化数据*/
    protected abstract void initData(Bundle savedInstanceState);

    /*初始化ViewModel*/
    protected void initViewModel() {
        //For Override;
    }

    protected boolean isInjectParam() {
        return false;
    }

    /*初始化状态栏*/
    protected void initStatusBar(View titleView) {
        // Dark status and navigation bar icons are requested; titleBar pads the given title view
        // by the status bar height so it is not drawn beneath it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.navBarColor)
                .titleBar(titleView)
                .init();
    }

    /*左边标题点击*/
    protected void LeftClickL() {
        // Default action for the back icon or the Toolbar navigation; subclasses override it to
        // intercept leaving.
        finish();
    }

    /*右边标题或者右边图片点击*/
    protected void rightClickL() {

    }

    /*判断权限是否已被允许*/
    protected boolean checkXXPermissions(String... permissions) {
        return XXPermissionsUtil.checkPermissions(this, permissions);
    }

    protected void requestXXPermissions(XXPermissionsUtil.PermissionsCallback callback, String... permissions) {
        XXPermissionsUtil.requestPermissions(this, callback, permissions);
    }

    /**
     * Overload taking several permission arrays, so whole groups can be requested in one call.
     */
    protected void requestXXPermissions(XXPermissionsUtil.PermissionsCallback callback, String[]... permissions) {
        XXPermissionsUtil.requestPermissions(this, callback, permissions);
    }


    /**
     * 吐司提示
     *
     * @param string 提示内容
     */
    public void shortToast(String string) {
        ToastUtils.showShort(string);
    }

    public void shortToast(int resId) {
        ToastUtils.showShort(resId);
    }

    /**
     * 打印日志
     *
     * @param log
     */
    public void log(String log) {
        if (BaseApp.isDebug()) {
            LogUtils.dTag(getClass().getSimpleName(), log);
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(clazz, false);
    }

    public void startActivity(Class<? extends Activity> clazz, boolean isFinish) {
        // mContext is set only on the normal onCreate path; isFinish true also finishes this
        // activity right after starting the new one.
        mContext.startActivity(new Intent(mContext, clazz));
        if (isFinish) finish();
    }

    protected int getCompatColor(@ColorRes int colorResId) {
        return ContextCompat.getColor(mContext, colorResId);
    }

    /**
     * 发送消息
     *
     * @param key
     * @param value
     */
    public void postEventMsg(String key, Object value) {
        // Every observer registered on the same key, in any activity or fragment, receives value.
        LiveEventBus.get(key).post(value);
    }


    /**
     * 接收消息
     *
     * @param key
     * @param callback
     */
    public void getEventMsg(String key, Observer<Object> callback) {
        // This activity is the lifecycle owner, so the callback is dropped when the activity is
        // destroyed.
        LiveEventBus.get(key).observe(this, callback);
    }

    public void getEventStickyMsg(String key, Observer<Object> callback) {
        // The sticky variant also delivers the last value posted on the key before observing
        // began.
        LiveEventBus.get(key).observeSticky(this, callback);
    }


    public void postTask(Runnable runnable) {
        // A delay of 0 still queues the task for a later main-looper pass instead of running it
        // inline.
        postTaskDelayed(runnable, 0);
    }

    public void postTaskDelayed(Runnable runnable, long delayMillis) {
        // The activity is the token, so onDestroy can cancel whatever is still pending; e.g. at
        // uptime 5000 ms with delay 300 the task runs at 5300 unless the activity is destroyed
        // first.
        ThreadUtils.getMainHandler().postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch first goes to XUI's KeyboardUtil, then normal dispatch proceeds; the return
        // value comes only from super.
        KeyboardUtil.dispatchTouchEvent(ev, this);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v     焦点view
     * @param event 触摸事件
     * @return 返回true是隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Any view that is not an EditText gives false. Example: an EditText at window position
        // (100, 200) sized 300x50 spans x 100 to 400 and y 200 to 250; a touch at (150, 220) gives
        // false, while (150, 260) or a point exactly on an edge such as x = 100 gives true, as the
        // checks are strict.
        if ((v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Placed before super.onPause so the soft keyboard is hidden whenever this activity is
        // paused.
        KeyboardUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // mRootView is null when onCreate took the reclaimed path; removing the children detaches
        // the title and content views from the root.
        if (mRootView != null) {
            mRootView.clearFocus();
            mRootView.removeAllViews();
        }
        // Cancels only the tasks queued by postTask and postTaskDelayed with this activity as
        // token; other callbacks on the shared main handler stay queued.
        ThreadUtils.getMainHandler().removeCallbacksAndMessages(this);
        super.onDestroy();
    }

    public TextView getRightTextView() {
        return mRightTitle;
    }

    /**
     * 重启app
     */
    protected void restartApp() {
        // Called from onCreate on status -1; navigation goes through RouterUtil using this route
        // path.
        RouterUtil.navActivity("/Chat/welcome");
    }
}
