/*
 * Base activity that builds an AgentWeb browser during initData, loads the subclass's URL right
 * away and registers an AndroidInterface as "android" that carries the subclass's temp parameter.
 * Overridable hooks supply the parent view, URL, settings, clients and UI pieces, and the chrome
 * middleware copies each page title into the activity title. Back presses walk the web history
 * first, and pause, resume and destroy reach the web lifecycle before the base class handles them.
 */
package com.garrario.module_base.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.blankj.utilcode.util.LogUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.R;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.garrario.module_base.base.BaseActivity;

public abstract class BaseAgentWebViewActivity extends BaseActivity {

    /**
     * Null until buildAgentWeb runs, which is why the lifecycle overrides check it.
     */
    protected AgentWeb mAgentWeb;

    private ErrorLayoutEntity mErrorLayoutEntity;
    private AgentWebUIControllerImplBase mAgentWebUIController;
    private MiddlewareWebClientBase mMiddleWareWebClient;
    private MiddlewareWebChromeBase mMiddleWareWebChrome;
    /**
     * Protected, so subclasses can reach the registered object, for instance to call setImgList.
     */
    protected AndroidInterface mAndroidInterface;
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            LogUtils.d("request:" + request.getUrl());
            // Exact string match. Returning true stops the WebView from loading this pseudo URL,
            // and the activity finishes instead.
            if ("js://back//nativeInterface".equals(uri.toString())) {
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The whole browser is built from initData, and initContentView is left empty.
        buildAgentWeb();
    }

    protected void buildAgentWeb(){
        ErrorLayoutEntity errorLayoutEntity = getErrorLayoutEntity();
        YunWebIndecator indecator = new YunWebIndecator(this);
        indecator.setColor(getIndicatorColor());
        // Unlike the fragment base, this chain ends in go(getUrl()), so the page starts loading as
        // soon as the browser is ready. Every hook is called once here.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .setCustomIndicator(indecator)
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(mWebViewClient)
                .setWebView(getWebView())
                .setWebLayout(getWebLayout())
                .setPermissionInterceptor(getPermissionInterceptor()) //权限拦截
                .setAgentWebUIController(getAgentWebUIController()) //自定义UI
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .additionalHttpHeader(getUrl(), "Cookie", "YZN_HEIGHT=100")//自定义前端头部
                .setOpenOtherPageWays(getOpenOtherAppWay())//打开其他应用的方式
                .useMiddlewareWebChrome(getMiddleWareWebChrome()) //设置WebChromeClient中间件
                .useMiddlewareWebClient(getMiddleWareWebClient()) //设置WebViewClient中间件
                .setAgentWebWebSettings(getAgentWebSettings())//设置 AgentWebSettings。
                .setMainFrameErrorView(errorLayoutEntity.layoutRes, errorLayoutEntity.reloadId)//参数1是错误显示的布局，参数2点击刷新控件ID
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // Changed after the build, so media on the page can start playing without a user tap.
        IAgentWebSettings agentWebSettings = mAgentWeb.getAgentWebSettings();
        agentWebSettings.getWebSettings().setMediaPlaybackRequiresUserGesture(false);
        mAndroidInterface = new AndroidInterface(mAgentWeb,this);
        // The temp parameter is stored before the object is registered, so the object added to the
        // page already holds it.
        String tempParam = getTempParam();
        log("tempParam:||" + tempParam);
        mAndroidInterface.setTempParam(tempParam);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", mAndroidInterface);
    }

    // 错误布局设置
    protected ErrorLayoutEntity getErrorLayoutEntity() {
        // Created lazily and reused, so a subclass can set the layout and reload ids before
        // buildAgentWeb reads them.
        if (mErrorLayoutEntity == null) {
            mErrorLayoutEntity = new ErrorLayoutEntity();
        }
        return mErrorLayoutEntity;
    }

    /**
     * Default value that nativeInterfacePreviewActivity and the JSON message pass on when no
     * subclass overrides this.
     */
    protected String getTempParam() {
        return  "";
    }

    protected AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    @Override
    public void onBackPressedSupport() {
        // Goes back one page while the web history allows it; the default back handling runs only
        // when no history is left.
        if (mAgentWeb != null && mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onPause() {
        // Pauses web content before the base class pause.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes web content before the base class resume, mirroring onPause.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Destroys the web instance before the activity itself is destroyed.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    public IAgentWebSettings getAgentWebSettings() {
        // Default settings are the library's shared instance; override to supply others.
        return AgentWebSettingsImpl.getInstance();
    }

    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    public AgentWebUIControllerImplBase getAgentWebUIController() {
        return null;
    }

    protected MiddlewareWebClientBase getMiddleWareWebClient() {
        // Each call creates a new pass-through middleware and overwrites the field.
        return mMiddleWareWebClient = new MiddlewareWebClientBase() {

        };
    }

    protected MiddlewareWebChromeBase getMiddleWareWebChrome() {
        return mMiddleWareWebChrome = new MiddlewareWebChromeBase() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Copies each received page title into the activity's title.
                setContentTitle(title);
            }
        };
    }

    protected WebViewClient getWebViewClient() {
        // Returns the same client instance that was handed to the builder.
        return mWebViewClient;
    }

    public DefaultWebClient.OpenOtherPageWays getOpenOtherAppWay() {
        return null;
    }

    protected WebView getWebView() {
        return null;
    }

    protected String getUrl() {
        return null;
    }

    protected IWebLayout getWebLayout() {
        return null;
    }

    protected abstract ViewGroup getAgentWebParent();

    // 进度条颜色
    protected int getIndicatorColor() {
        return -1;
    }

    // 进度条高度
    protected int getIndicatorHeight() {
        return -1;
    }

    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    /**
     * 错误页显示实体类，包含layoutId与clickViewId
     */
    protected static class ErrorLayoutEntity {
        /**
         * This R is the AgentWeb library's, so the default is its bundled error page, and reloadId
         * stays 0 until setReloadId is called.
         */
        private int layoutRes = R.layout.agentweb_error_page;
        private int reloadId;

        public void setLayoutRes(int resLayout) {
            layoutRes = resLayout;
        }

        public void setReloadId(int id) {
            reloadId = id;
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }

}
