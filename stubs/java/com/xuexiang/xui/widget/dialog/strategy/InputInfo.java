// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.dialog.strategy;

/**
 * Hint and pre-filled text of an input dialog.
 */
public class InputInfo {

    private final String mHint;
    private final String mPreFill;

    public InputInfo(String hint, String preFill) {
        mHint = hint;
        mPreFill = preFill;
    }

    public String getHint() {
        return mHint;
    }

    public String getPreFill() {
        return mPreFill;
    }
}
