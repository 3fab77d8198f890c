package com.garrario.module_base.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;

/**
 * Settings for rich-text pages: the default AgentWeb settings, with text that ignores the
 * system font scale and no zoom.
 */
public class YunAgentWebSettingImpl extends AgentWebSettingsImpl {

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        super.toSetting(webView);
        WebSettings settings = getWebSettings();
        // The page CSS sets the sizes; the system font scale would break its layout.
        settings.setTextZoom(100);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Images in the content load at once.
        settings.setBlockNetworkImage(false);
        // The page sits inside the screen's own layout, so no scroll bars of its own.
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        return this;
    }
}
