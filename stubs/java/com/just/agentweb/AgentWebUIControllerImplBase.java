// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.Toast;

/**
 * UI that AgentWeb shows on behalf of the page; subclass to change it.
 */
public class AgentWebUIControllerImplBase {

    /** A JavaScript alert(); shown as a toast. */
    public void onJsAlert(WebView view, String url, String message) {
        Toast.makeText(view.getContext().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
