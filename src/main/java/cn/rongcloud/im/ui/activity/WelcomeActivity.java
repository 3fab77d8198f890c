/*
 * Decides where the app goes at launch and handles links that open it. If the "first" flag is
 * unset it routes to the slide page, and if getUserId_2 is empty it routes to login. Otherwise it
 * requests the advert, may show a stored advert with a countdown, and starts the home preloading
 * service. That service's callbacks route to the guide or main page. The countdown and those
 * callbacks coordinate through isCountdown, isEndSearch and isEndHome. dealWithBrowser separately
 * turns a VIEW intent's query parameters into a page_nav event.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.im.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.garrario.module_base.NavPageBean;
import com.garrario.module_base.advert.AdvertUtil;
import com.garrario.module_base.base.AbsLifecycleActivity;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.service.IHomePreLoadingService;
import com.garrario.module_base.service.OnDataListener;
import com.garrario.module_base.util.AppStatusManager;
import com.garrario.module_main.vm.GuideViewModel;
import com.xuexiang.xui.utils.CountDownButtonHelper;

/**
 * 启动页/欢迎页
 *
 */
@Route(path = "/Chat/welcome")
public class WelcomeActivity extends AbsLifecycleActivity<GuideViewModel> {

    /**
     * Label inside the inflated advert layout, rewritten on each tick as seconds plus "s", for
     * example "3s".
     */
    private TextView mCountdown;
    /**
     * Assigned only in startDown, so it stays null when no advert countdown was started.
     */
    private CountDownButtonHelper mCountDownButtonHelper;
    private ViewStub viewStubAdv;
    /**
     * True from startDown until the countdown finishes. While it is true, the preload callbacks
     * only record flags instead of navigating.
     */
    private boolean isCountdown=false;
    /**
     * If both flags are set before the countdown ends, onFinished checks this one first, so the
     * guide page wins over the main page.
     */
    private boolean isEndSearch=false;
    private boolean isEndHome=false;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // dealWithBrowser still runs after toActivity, even when toActivity has already called
        // finish, so a link event is posted on every path.
        toActivity();
        dealWithBrowser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initStatusBar(View statusBar) {
//        获取到状态栏
        statusBar.setVisibility(View.GONE);
        // The base status bar view is hidden and the system bar made transparent, so the welcome
        // layout draws under it.
        ImmersionBar.with(this).transparentBar().init();
    }

    @Override
    protected void onDestroy() {
        if (null != mCountDownButtonHelper) {
            mCountDownButtonHelper.recycle();
        }
        super.onDestroy();
    }

    @Override
    protected void retryData() {

    }

    private void toActivity(){
        // SPUtils returns false for a missing key, so a fresh install takes the slide page branch.
        boolean first= SPUtils.getInstance().getBoolean("first");
        if(!first){
//            需要判断是第一次进入该应用么
            RouterUtil.navActivity("/main/app_slide");
            finish();
        }else {
            String s= getUserId_2();
            if(TextUtils.isEmpty(s)) {
//                登录了么
                RouterUtil.navActivity("/sign/Login");
                finish();
            }else{
                // An advert received now is downloaded for a later launch; one already downloaded
                // is shown now, and its countdown defers the move on (see dataListener).
                mViewModel.getAdvertising();
                // This is the only place isCountdown becomes true. Without an advert, each preload
                // callback navigates as soon as it arrives.
                if (AdvertUtil.getInstance().needAdvertShow()) {
                    isCountdown = true;
                    startDown();
                }
                ((IHomePreLoadingService) ARouter.getInstance().build("/home/pre_loading_service").navigation()).loadData(WelcomeActivity.this, dataListener);
            }
        }
    }
    /**
     * While the ad countdown runs, navigation is deferred to onFinished. A finished search is only
     * recorded in isEndSearch, a finished home load in isEndHome, so onFinished picks the guide page
     * or the main page; when neither has come yet, whichever comes next moves on.
     */
    private OnDataListener dataListener =new OnDataListener() {
        @Override
        public void onEndSearchData() {
            if(!isCountdown){
                toGuideActivity();
            }else{
                isEndSearch=true;
            }
        }

        @Override
        public void onEndHomeData() {
            if(!isCountdown){
                toMainActivity();
            }else{
                isEndHome=true;
            }
        }
    };
    private void dealWithBrowser() {
        Intent intent = getIntent();
        // Only VIEW intents that carry a URI post a page_nav event. Absent query parameters stay
        // null in the bean, and orgId is set only when present and a number.
        if (Intent.ACTION_VIEW.equals( intent.getAction() )) {
            Uri uri = intent.getData();
            log("uri" + uri);
            NavPageBean bean = new NavPageBean();
            if (uri != null) {
               String communityId= uri.getQueryParameter("communityId");
               String orgId= uri.getQueryParameter("orgId");
               String type= uri.getQueryParameter("type");
               String resourcesId= uri.getQueryParameter("resourcesId");
               String linkType= uri.getQueryParameter("linkType");
               bean.setCommunityId(communityId);
                if(orgId!=null){
                    try {
                        // A numeric string such as "12" becomes 12L. A value such as "abc" throws
                        // and is ignored, leaving orgId unset.
                        bean.setOrgId(Long.valueOf(orgId));
                    } catch (NumberFormatException ignored) {
                    }
                }
               bean.setType(type);
               bean.setResourcesId(resourcesId);
               bean.setLinkType(linkType);
                // Every field of the posted bean may be null when the link has no matching
                // parameters.
                LiveEventBus.get("page_nav",NavPageBean.class).post(bean);
            }
        }
    }

    private void startDown() {
        // A ViewStub can be inflated only once, and startDown is called at most once per
        // toActivity run.
        View view = viewStubAdv.inflate();
        mCountdown = view.findViewById(R.id.countdown);
        //设置自定义的按钮
        mCountDownButtonHelper = new CountDownButtonHelper(mCountdown, AdvertUtil.getInstance().getTimeLength());
        mCountDownButtonHelper.start();
        ImageView iv =view.findViewById(R.id.iv_advert_pic);
        // The advert image is read from a local file, and bg_default is shown until it loads.
        Uri imageUri=Uri.fromFile(AdvertUtil.getInstance().getFile());
        Glide.with(this).load(imageUri).placeholder(R.mipmap.bg_default).into(iv);
        mCountDownButtonHelper.setOnCountDownListener(new CountDownButtonHelper.OnCountDownListener() {
            @Override
            public void onCountDown(int time) {
                mCountdown.setText(time+"s");
            }

            @Override
            public void onFinished() {
                AdvertUtil.getInstance().advertCountAdd();
                isCountdown=false;
                // If neither callback has arrived yet, nothing happens here. The later callback
                // then navigates directly because isCountdown is now false.
                if(isEndSearch){
                    toGuideActivity();
                }else if(isEndHome){
                    toMainActivity();
                }
            }
        });


    }
    private void toGuideActivity(){
        RouterUtil.navGuideActivity();
        // Finishing removes the welcome page so Back does not return to it.
        finish();
    }
    private void toMainActivity(){
        RouterUtil.navMainActivity();
        finish();
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        // startDown inflates this stub, so it must be assigned here before toActivity can reach
        // startDown.
        viewStubAdv = findViewById(R.id.viewstub_advert);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_welcome;
    }
}
