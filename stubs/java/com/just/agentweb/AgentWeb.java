// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView placed in a parent view, with an optional progress indicator and error page, its
 * clients chained as middlewares -> app client -> default client, and its settings applied.
 * Built with {@code AgentWeb.with(activity or fragment)...createAgentWeb().ready().go(url)}.
 */
public final class AgentWeb {

    private static final String TAG = "AgentWeb";

    private final Activity mActivity;
    private final WebView mWebView;
    private final FrameLayout mFrame;
    private final BaseIndicatorView mIndicator;
    private final IAgentWebSettings mSettings;
    private final Map<String, Map<String, String>> mHeaders;
    private final SecurityType mSecurityType;
    private final int mErrorLayout;
    private final int mReloadId;
    private final AgentWebUIControllerImplBase mUIController;
    private final PermissionInterceptor mPermissionInterceptor;
    private final AgentBuilder mBuilder;

    private View mErrorView;
    private boolean mMainFrameFailed;
    private boolean mReady;

    private final WebCreator mWebCreator = new WebCreator() {
        @Override
        public WebView getWebView() {
            return mWebView;
        }
    };

    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            mWebView.onResume();
        }

        @Override
        public void onPause() {
            mWebView.onPause();
        }

        @Override
        public void onDestroy() {
            mWebView.stopLoading();
            ViewGroup parent = (ViewGroup) mFrame.getParent();
            if (parent != null) {
                parent.removeView(mFrame);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    };

    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder() {
        @Override
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (mSecurityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                // Strict mode: only objects that mark what the page may call are exposed.
                Log.w(TAG, "not exposed, no @JavascriptInterface method: " + name);
                return this;
            }
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    };

    private final IUrlLoader mUrlLoader = new IUrlLoader() {
        @Override
        public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            hideErrorView();
            mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    };

    private AgentWeb(AgentBuilder builder) {
        mBuilder = builder;
        mActivity = builder.mActivity;
        mSettings = builder.mSettings != null ? builder.mSettings : AgentWebSettingsImpl.getInstance();
        mHeaders = builder.mHeaders;
        mSecurityType = builder.mSecurityType;
        mErrorLayout = builder.mErrorLayout;
        mReloadId = builder.mReloadId;
        mUIController = builder.mUIController;
        mPermissionInterceptor = builder.mPermissionInterceptor;
        mIndicator = builder.mIndicatorEnabled ? builder.mIndicator : null;

        View webRoot;
        if (builder.mWebLayout != null) {
            mWebView = builder.mWebLayout.getWebView();
            webRoot = builder.mWebLayout.getLayout();
        } else {
            mWebView = builder.mWebView != null ? builder.mWebView : new WebView(mActivity);
            webRoot = mWebView;
        }
        mFrame = new FrameLayout(mActivity);
        mFrame.addView(webRoot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (mIndicator != null) {
            mFrame.addView(mIndicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mIndicator.getIndicatorHeight(), Gravity.TOP));
            mIndicator.hide();
        }
        ViewGroup.LayoutParams lp = builder.mLayoutParams != null ? builder.mLayoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        builder.mParent.addView(mFrame, lp);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public IUrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return mSettings;
    }

    // ---- used by the builder and the default clients ----

    private AgentWeb ready() {
        if (mReady) {
            return this;
        }
        mReady = true;
        mSettings.toSetting(mWebView);

        List<android.webkit.WebViewClient> clients = new ArrayList<>(mBuilder.mMiddlewareClients);
        if (mBuilder.mWebViewClient != null) {
            clients.add(mBuilder.mWebViewClient);
        }
        clients.add(new DefaultWebClient(this, mBuilder.mInterceptUnknownUrl, mBuilder.mOpenOtherPageWays));
        for (int i = 0; i < clients.size() - 1; i++) {
            android.webkit.WebViewClient client = clients.get(i);
            if (client instanceof WebViewClient) {
                ((WebViewClient) client).setDelegate(clients.get(i + 1));
            }
        }
        mWebView.setWebViewClient(clients.get(0));

        List<android.webkit.WebChromeClient> chromes = new ArrayList<>(mBuilder.mMiddlewareChromes);
        if (mBuilder.mWebChromeClient != null) {
            chromes.add(mBuilder.mWebChromeClient);
        }
        chromes.add(new DefaultChromeClient(this));
        for (int i = 0; i < chromes.size() - 1; i++) {
            android.webkit.WebChromeClient chrome = chromes.get(i);
            if (chrome instanceof WebChromeClient) {
                ((WebChromeClient) chrome).setDelegate(chromes.get(i + 1));
            }
        }
        mWebView.setWebChromeClient(chromes.get(0));
        return this;
    }

    void loadUrl(String url) {
        hideErrorView();
        Map<String, String> headers = headersFor(url);
        if (headers != null) {
            mWebView.loadUrl(url, headers);
        } else {
            mWebView.loadUrl(url);
        }
    }

    /** The extra headers registered for the URL's host, or null. */
    Map<String, String> headersFor(String url) {
        String origin = origin(url);
        return origin == null ? null : mHeaders.get(origin);
    }

    private static String origin(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    AgentWebUIControllerImplBase getUIController() {
        return mUIController;
    }

    PermissionInterceptor getPermissionInterceptor() {
        return mPermissionInterceptor;
    }

    void onProgress(int progress) {
        if (mIndicator == null) {
            return;
        }
        if (progress >= 100) {
            mIndicator.setProgress(100);
            mIndicator.hide();
        } else {
            mIndicator.show();
            mIndicator.setProgress(progress);
        }
    }

    void onMainFrameStarted() {
        mMainFrameFailed = false;
    }

    void onMainFrameFinished() {
        if (!mMainFrameFailed) {
            hideErrorView();
        }
    }

    void onMainFrameError() {
        mMainFrameFailed = true;
        if (mErrorLayout == 0) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayout, mFrame, false);
            View reload = mReloadId > 0 ? mErrorView.findViewById(mReloadId) : null;
            (reload != null ? reload : mErrorView).setOnClickListener(v -> {
                hideErrorView();
                mWebView.reload();
            });
            mFrame.addView(mErrorView);
        }
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.bringToFront();
    }

    private void hideErrorView() {
        mMainFrameFailed = false;
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    private static boolean hasJavascriptInterface(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * How strictly Java objects are checked before the page may call them.
     */
    public enum SecurityType {
        /** Any object is exposed. */
        DEFAULT_CHECK,
        /** Only objects with @JavascriptInterface methods are exposed. */
        STRICT_CHECK
    }

    /**
     * Collects the options; createAgentWeb() places the WebView in the parent.
     */
    public static final class AgentBuilder {

        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private BaseIndicatorView mIndicator;
        private boolean mIndicatorEnabled = true;
        private android.webkit.WebChromeClient mWebChromeClient;
        private android.webkit.WebViewClient mWebViewClient;
        private WebView mWebView;
        private IWebLayout mWebLayout;
        private PermissionInterceptor mPermissionInterceptor;
        private AgentWebUIControllerImplBase mUIController;
        private boolean mInterceptUnknownUrl;
        private final Map<String, Map<String, String>> mHeaders = new HashMap<>();
        private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays;
        private final List<MiddlewareWebChromeBase> mMiddlewareChromes = new ArrayList<>();
        private final List<MiddlewareWebClientBase> mMiddlewareClients = new ArrayList<>();
        private IAgentWebSettings mSettings;
        private int mErrorLayout;
        private int mReloadId;
        private SecurityType mSecurityType = SecurityType.DEFAULT_CHECK;

        private AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        /** lp must suit the parent (e.g. RelativeLayout.LayoutParams for a RelativeLayout). */
        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            mParent = parent;
            mLayoutParams = lp;
            return this;
        }

        public AgentBuilder setCustomIndicator(BaseIndicatorView indicator) {
            mIndicator = indicator;
            mIndicatorEnabled = true;
            return this;
        }

        public AgentBuilder closeIndicator() {
            mIndicatorEnabled = false;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        /** Null: AgentWeb creates its own WebView. */
        public AgentBuilder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        /** Null: the WebView itself goes into the parent. */
        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            mWebLayout = webLayout;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            mPermissionInterceptor = permissionInterceptor;
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase agentWebUIController) {
            mUIController = agentWebUIController;
            return this;
        }

        /** Links to schemes that no app opens are dropped instead of loaded (and failing). */
        public AgentBuilder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        /** Sends the header with every page load on the host of url; a null url is ignored. */
        public AgentBuilder additionalHttpHeader(String url, String key, String value) {
            String origin = origin(url);
            if (origin != null) {
                Map<String, String> headers = mHeaders.get(origin);
                if (headers == null) {
                    headers = new HashMap<>();
                    mHeaders.put(origin, headers);
                }
                headers.put(key, value);
            }
            return this;
        }

        /** Null: ask before opening another app. */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            mOpenOtherPageWays = openOtherPageWays;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            if (middleware != null) {
                mMiddlewareChromes.add(middleware);
            }
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            if (middleware != null) {
                mMiddlewareClients.add(middleware);
            }
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings agentWebSettings) {
            mSettings = agentWebSettings;
            return this;
        }

        /**
         * Page shown over the WebView when the main frame fails to load. A tap on the view with
         * clickId (or anywhere, when clickId is not a view id) hides it and reloads.
         */
        public AgentBuilder setMainFrameErrorView(@LayoutRes int layoutRes, int clickId) {
            mErrorLayout = layoutRes;
            mReloadId = clickId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            mSecurityType = type;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (mParent == null) {
                throw new IllegalStateException("setAgentWebParent was not called");
            }
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /**
     * A created AgentWeb: ready() applies settings and clients, go(url) also loads the page.
     */
    public static final class PreAgentWeb {

        private final AgentWeb mAgentWeb;

        private PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            mAgentWeb.ready();
            return this;
        }

        /** Loads url when it is not empty. */
        public AgentWeb go(String url) {
            mAgentWeb.ready();
            if (!TextUtils.isEmpty(url)) {
                mAgentWeb.loadUrl(url);
            }
            return mAgentWeb;
        }

        public AgentWeb get() {
            return mAgentWeb.ready();
        }
    }
}
