// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls.
package com.just.agentweb;

public interface JsInterfaceHolder {

    /** Exposes the object to the page as window.<name>. */
    JsInterfaceHolder addJavaObject(String name, Object object);
}
