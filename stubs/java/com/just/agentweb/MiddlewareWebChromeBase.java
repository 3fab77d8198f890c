// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls.
package com.just.agentweb;

/**
 * A WebChromeClient middleware: runs before the app's client; call super to pass an event on.
 */
public class MiddlewareWebChromeBase extends WebChromeClient {
}
