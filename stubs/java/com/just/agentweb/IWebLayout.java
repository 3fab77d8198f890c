// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A custom layout around the WebView (for example a pull-to-refresh wrapper).
 */
public interface IWebLayout {

    /** The view added to the AgentWeb parent; it contains getWebView(). */
    ViewGroup getLayout();

    WebView getWebView();
}
