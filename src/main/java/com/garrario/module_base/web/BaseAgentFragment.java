/*
 * Base fragment that embeds an AgentWeb browser in a parent view supplied by the subclass and
 * exposes an AndroidInterface to page scripts under the name "android". initContentView builds the
 * browser from a chain of overridable hooks, most of which return null unless overridden. It ends
 * with get() and loads no URL, so the subclass must load a page itself through getAgentWeb. A
 * navigation to the fixed back URL closes the host activity, and visibility changes and view
 * destruction are forwarded to the web lifecycle.
 */
package com.garrario.module_base.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.blankj.utilcode.util.LogUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.garrario.module_base.R;
import com.garrario.module_base.base.BaseFragment;

public abstract class BaseAgentFragment extends BaseFragment {

    @Autowired
    String url;

    /**
     * Null until initContentView runs, which is why the lifecycle callbacks below check it.
     */
    protected AgentWeb mAgentWeb;

    private AgentWebUIControllerImplBase mAgentWebUIController;
    private ErrorLayoutEntity mErrorLayoutEntity;
    private MiddlewareWebClientBase mMiddleWareWebClient;
    private MiddlewareWebChromeBase mMiddleWareWebChrome;
    /**
     * Shared client handed to the builder; its back-URL check runs for every navigation the
     * WebView offers the app to override.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            LogUtils.d("request:" + request.getUrl());
            // Exact string match. Returning true keeps the WebView from loading this pseudo URL,
            // and the hosting activity closes instead.
            if ("js://back//nativeInterface".equals(uri.toString())) {
                mActivity.finish();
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
    protected int getLayoutResId() {
        return R.layout.base_web;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Read once so the error view's layout and reload ids come from the same entity; by
        // default that is the library error page with reload id 0.
        ErrorLayoutEntity errorLayoutEntity = getErrorLayoutEntity();
        YunWebIndecator indecator = new YunWebIndecator(mContext);
        indecator.setColor(getIndicatorColor());
        // Each hook is called once here, so any override must be ready by this point. AgentWeb is
        // only prepared here, not pointed at a URL.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .setCustomIndicator(indecator)
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(mWebViewClient)
                .setWebView(getWebView())
                .setPermissionInterceptor(getPermissionInterceptor()) //权限拦截
                .setWebLayout(getWebLayout())
                .setAgentWebUIController(getAgentWebUIController()) //自定义UI
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .additionalHttpHeader(getUrl(), "Cookie", "YZN_HEIGHT=100")//自定义前端头部
                .setOpenOtherPageWays(getOpenOtherAppWay())//打开其他应用的方式
                .useMiddlewareWebChrome(getMiddleWareWebChrome()) //设置WebChromeClient中间件
                .useMiddlewareWebClient(getMiddleWareWebClient()) //设置WebViewClient中间件
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())//设置 AgentWebSettings。
                .setMainFrameErrorView(errorLayoutEntity.layoutRes, errorLayoutEntity.reloadId)//参数1是错误显示的布局，参数2点击刷新控件ID
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .createAgentWeb()
                .ready()
                .get();
        // Registered after the build without a temp parameter, so the page reads the default empty
        // value from nativeInterfacePreviewActivity.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, mActivity));

    }

    // 错误布局设置
    protected ErrorLayoutEntity getErrorLayoutEntity() {
        // Created lazily and kept, so subclasses can adjust it through the setters before
        // initContentView reads it.
        if (mErrorLayoutEntity == null) {
            mErrorLayoutEntity = new ErrorLayoutEntity();
        }
        return mErrorLayoutEntity;
    }

    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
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

    public AgentWebUIControllerImplBase getAgentWebUIController() {
        return null;
    }

    protected abstract ViewGroup getAgentWebParent();

    // 进度条颜色
    protected int getIndicatorColor() {
        return -1;
    }

    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    protected MiddlewareWebClientBase getMiddleWareWebClient() {
        // Each call builds a new pass-through middleware and stores it in the field, replacing any
        // earlier one.
        return mMiddleWareWebClient = new MiddlewareWebClientBase() {

        };
    }

    protected MiddlewareWebChromeBase getMiddleWareWebChrome() {
        // Pass-through middleware; the title only goes to the default handling.
        return mMiddleWareWebChrome = new MiddlewareWebChromeBase() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    /**
     * 错误页显示实体类，包含layoutId与clickViewId
     */
    protected static class ErrorLayoutEntity {
        /**
         * Library error layout, used unless setLayoutRes changes it.
         */
        private int layoutRes = com.just.agentweb.R.layout.agentweb_error_page;
        private int reloadId;

        public void setLayoutRes(int resLayout) {
            layoutRes = resLayout;
        }

        public void setReloadId(int id) {
            reloadId = id;
        }
    }

    protected AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Resumes web content when the fragment becomes visible; onSupportInvisible pauses it
        // again.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the web instance before the base class tears the view down.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

}
