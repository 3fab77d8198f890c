// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls.
package com.just.agentweb;

/**
 * Asked before a page is given a permission (camera, microphone, location).
 */
public interface PermissionInterceptor {

    /**
     * @param action the WebChromeClient callback that asks
     * @return true to refuse the page, false to grant it
     */
    boolean intercept(String url, String[] permissions, String action);
}
