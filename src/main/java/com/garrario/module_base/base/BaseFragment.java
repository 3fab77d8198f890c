/*
 * Base fragment that builds a vertical LinearLayout on its first onCreateView, holding an optional
 * title bar and the subclass's layout, and returns that same root on every later call. The title
 * is added only when a subclass returns true from isAddTitleView, and its views back the title
 * getters and setters. onViewCreated then fits the title under the status bar and calls
 * initContentView, while lazyLoad runs from onLazyInitView. Navigation, finishing and result
 * requests go through the host activity, alongside toast, debug log, LiveEventBus and permission
 * helpers.
 */
package com.garrario.module_base.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.garrario.module_base.R;
import com.garrario.module_base.util.XXPermissionsUtil;

public abstract class BaseFragment extends SupportFragment {
    //顶部取titleView
    private View mTopTitleView;
    //顶部取标题
    protected TextView mContentTitleText;
    //顶部取标题左边图片
    protected ImageView mIvLeftBack;
    //顶部取标题右边文件
    protected TextView mRightTitleText;
    //顶部右边图片
    protected ImageView mIvRightImg;
    private View mTitleLine;
    /**
     * Built once and kept across view recreations; getViewById searches it.
     */
    protected LinearLayout rootView;//全局View


    /**
     * 判断是否需要添加顶部标题
     */
    protected boolean isAddTitleView() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViewModel runs before the cache check, so it is called on every onCreateView,
        // including ones that reuse rootView.
        super.onCreateView(inflater, container, savedInstanceState);
        //初始化ViewModel
        initViewModel();
        // Only the first call inflates the title and content; later calls, such as when the
        // fragment comes back from the back stack, return the same rootView with its existing
        // children.
        if (rootView == null) {
            rootView = getRootView();
            //根部标题
            if (isAddTitleView()) {
                mTopTitleView = topTitleView();
                rootView.addView(mTopTitleView);
            }
            //布局View
            View view = getContentLayout();
            // The content is placed below the title when a title was added.
            rootView.addView(view);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化View
        initStatusBar();
        // Runs on every view creation, so initContentView is called again even when the cached
        // rootView is reused.
        initContentView(savedInstanceState);
    }


    /*初始化标题*/
    private void initTitleView(View titleView) {
        // Only a RelativeLayout title root is handled; another root type leaves all title fields
        // null, as does isAddTitleView returning false, and the title setters below then throw
        // NullPointerException.
        if (titleView instanceof RelativeLayout) {
            RelativeLayout titleLayout = (RelativeLayout) titleView;
            mIvLeftBack = titleLayout.findViewById(R.id.iv_left_back);
            if (mIvLeftBack != null) {
                // The back icon calls onBack, which by default triggers the host activity's back
                // press.
                mIvLeftBack.setOnClickListener(v -> onBack());
            }
            mContentTitleText = titleLayout.findViewById(R.id.tv_content_title);
            if (mContentTitleText != null) {
                mContentTitleText.setText(getContentTitle());
            }
            mRightTitleText = titleLayout.findViewById(R.id.tv_right_title);
            if (mRightTitleText != null) {
                mRightTitleText.setText(getRightTitle());
                mRightTitleText.setOnClickListener(v -> rightOnClickL());
            }
            mIvRightImg = titleLayout.findViewById(R.id.iv_right_img);
            if (mIvRightImg != null) {
                mIvRightImg.setImageResource(getRightImgId());
                mIvRightImg.setOnClickListener(v -> rightOnClickL());
            }
            mTitleLine = titleLayout.findViewById(R.id.title_line);
        }
    }


    /*根部View*/
    private LinearLayout getRootView() {
        LinearLayout rootView = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(params);
        return rootView;
    }


    /*初始化顶部标题*/
    private View topTitleView() {
        // rootView is passed only for the XML layout params; onCreateView adds the view itself.
        View titleView = LayoutInflater.from(mContext).inflate(titleBarLayoutId(), rootView, false);
        initTitleView(titleView);
        return titleView;
    }

    /*布局View*/
    private View getContentLayout() {
        return LayoutInflater.from(mContext).inflate(getLayoutResId(), rootView, false);
    }



    /*第一次可见的时候调用*/
    protected void lazyLoad() {
        // log prints only when BaseApp.isDebug() returns true.
        log(this.getClass().getSimpleName() + "第一次可见");
    }

    /*自定义标题中间的文字*/
    protected String getContentTitle() {
        return "";
    }

    /*自定义右边的文字*/
    protected String getRightTitle() {
        return "";
    }

    /*自定义带背景的标题*/
    protected int titleBarLayoutId() {
        return R.layout.base_normal_title;
    }

    protected void initStatusBar() {
        // ImmersionBar pads the title view by the status bar height on the host activity; with no
        // title, nothing changes.
        if (mTopTitleView != null)
            ImmersionBar.setTitleBar(mActivity, mTopTitleView);
    }

    /*获取根部的Content布局*/
    protected abstract int getLayoutResId();

    /*初始化布局*/
    protected void initContentView(Bundle savedInstanceState) {
    }

    /*初始化ViewModel*/
    protected void initViewModel() {
        //For Override;
    }

    /*显示右边标题*/
    protected void showRitTitle(boolean isShow) {
        // Requires a title layout containing tv_right_title; INVISIBLE keeps its space.
        mRightTitleText.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    protected String getRightText() {
        return mRightTitleText.getText().toString();
    }

    /*显示右边文字大小*/
    protected void showRitTitleSize(int size) {
        // size is read as sp, for example 16 gives 16sp.
        mRightTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /*显示右边文字颜色*/
    protected void showRitTitleColor(int resId) {
        mRightTitleText.setTextColor(ContextCompat.getColor(mContext, resId));
    }

    /*右边图片资源*/
    protected int getRightImgId() {
        return R.mipmap.ic_right_share;
    }

    /*右边文字或者图片点击*/
    protected void rightOnClickL() {

    }

    protected void onBack() {
        mActivity.onBackPressed();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // onLazyInitView runs once, on first visibility, so lazyLoad is where subclasses can defer
        // their first data load.
        lazyLoad();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        log(this.getClass().getSimpleName() + "  对用户可见");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }


    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(clazz, false);
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int code) {
        // Started from the host activity, so the result arrives in the activity's onActivityResult
        // rather than this fragment's.
        mActivity.startActivityForResult(new Intent(mActivity, clazz), code);
    }

    public void startActivity(Class<? extends Activity> clazz, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, clazz));
        // isFinish true finishes the whole host activity, not just this fragment.
        if (isFinish) mActivity.finish();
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
     * @param log 打印信息
     */
    public void log(String log) {
        if (BaseApp.isDebug()) {
            LogUtils.dTag(getClass().getSimpleName(), log);
        }
    }

    /**
     * 发送消息
     *
     * @param key   消息的key
     * @param value 消息内容
     */
    public void postEventMsg(String key, Object value) {
        LiveEventBus.get(key).post(value);
    }


    /**
     * 接收消息
     *
     * @param key      消息的key
     * @param callback 消息回调
     */
    public void getEventMsg(String key, Observer<Object> callback) {
        // This fragment is the lifecycle owner, so the callback stops when the fragment is
        // destroyed.
        LiveEventBus.get(key).observe(this, callback);
    }

    /*判断权限是否已被允许*/

    protected boolean checkPermissions(String permission) {
        // Checks directly through XXPermissions, while checkXXPermissions goes through
        // XXPermissionsUtil with the host activity.
        return XXPermissions.isHasPermission(mContext, permission);
    }

    /*判断权限是否已被允许*/
    protected boolean checkPermissions(String[] permissions) {
        return XXPermissions.isHasPermission(mContext, permissions);
    }

    /**
     * @param permissions 权限名称数组
     */
    protected boolean checkXXPermissions(String... permissions) {
        return XXPermissionsUtil.checkPermissions(mActivity, permissions);
    }

    protected void requestXXPermissions(XXPermissionsUtil.PermissionsCallback callback, String... permissions) {
        XXPermissionsUtil.requestPermissions(mActivity, callback, permissions);
    }

    public void finish() {
        // Finishes the host activity, which closes every fragment it holds.
        mActivity.finish();
    }

    //从根布局查找View
    protected <T extends View> T getViewById(int resId) {
        // Valid only after onCreateView has built rootView; before that, rootView is null.
        return rootView.findViewById(resId);
    }
}
