// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls.
package com.just.agentweb;

import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

/**
 * The last chrome client of the chain: drives the indicator, and routes alerts and permission
 * requests to the UI controller and the permission interceptor.
 */
class DefaultChromeClient extends WebChromeClient {

    private final AgentWeb mAgentWeb;

    DefaultChromeClient(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mAgentWeb.onProgress(newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AgentWebUIControllerImplBase controller = mAgentWeb.getUIController();
        if (controller == null) {
            return super.onJsAlert(view, url, message, result);
        }
        controller.onJsAlert(view, url, message);
        result.confirm();
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        PermissionInterceptor interceptor = mAgentWeb.getPermissionInterceptor();
        if (interceptor == null) {
            super.onPermissionRequest(request);
        } else if (interceptor.intercept(request.getOrigin().toString(), request.getResources(), "onPermissionRequest")) {
            request.deny();
        } else {
            request.grant(request.getResources());
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        PermissionInterceptor interceptor = mAgentWeb.getPermissionInterceptor();
        if (interceptor == null) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }
        // In this stub the page gets location whenever the interceptor does not refuse; AgentWeb
        // also checks the app's runtime location permission and asks for it before granting.
        boolean refused = interceptor.intercept(origin,
                new String[]{"android.permission.ACCESS_FINE_LOCATION"}, "onGeolocationPermissionsShowPrompt");
        callback.invoke(origin, !refused, false);
    }
}
