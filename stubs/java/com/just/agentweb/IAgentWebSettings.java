// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Applies settings to the WebView and hands them out afterwards.
 */
public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);

    /** The settings of the WebView passed to toSetting, or null before that. */
    WebSettings getWebSettings();
}
