// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;
import java.util.Map;

/**
 * The last client of the chain: loads web URLs in the WebView (with the extra headers of their
 * host), hands other schemes (tel:, intent:, app links) to other apps, and shows the error page
 * when the main frame fails.
 */
public class DefaultWebClient extends WebViewClient {

    private final AgentWeb mAgentWeb;
    private final boolean mInterceptUnknownUrl;
    private final OpenOtherPageWays mOpenOtherPageWays;

    DefaultWebClient(AgentWeb agentWeb, boolean interceptUnknownUrl, OpenOtherPageWays openOtherPageWays) {
        mAgentWeb = agentWeb;
        mInterceptUnknownUrl = interceptUnknownUrl;
        mOpenOtherPageWays = openOtherPageWays == null ? OpenOtherPageWays.ASK : openOtherPageWays;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (isWebUrl(url)) {
            Map<String, String> headers = mAgentWeb.headersFor(url);
            if (request.isForMainFrame() && !request.isRedirect() && headers != null
                    && "GET".equalsIgnoreCase(request.getMethod())) {
                mAgentWeb.loadUrl(url);
                return true;
            }
            return false;
        }
        return openOtherApp(view.getContext(), url) || mInterceptUnknownUrl;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isWebUrl(url)) {
            return false;
        }
        return openOtherApp(view.getContext(), url) || mInterceptUnknownUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mAgentWeb.onMainFrameStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mAgentWeb.onMainFrameFinished();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mAgentWeb.onMainFrameError();
        }
    }

    private static boolean isWebUrl(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("about:")
                || lower.startsWith("data:") || lower.startsWith("javascript:") || lower.startsWith("file:");
    }

    /** True when the URL went (or may go, after asking) to another app. */
    private boolean openOtherApp(Context context, String url) {
        if (mOpenOtherPageWays == OpenOtherPageWays.DISALLOW) {
            return false;
        }
        Intent intent;
        try {
            intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return false;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (mOpenOtherPageWays == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(context)
                    .setMessage("是否打开其他应用？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开", (dialog, which) -> startActivity(context, intent))
                    .show();
            return true;
        }
        return startActivity(context, intent);
    }

    private static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * What to do with a link that another app handles.
     */
    public enum OpenOtherPageWays {
        /** Ask the user first (the default). */
        ASK,
        /** Open it directly. */
        ALLOW,
        /** Never leave the WebView. */
        DISALLOW
    }
}
