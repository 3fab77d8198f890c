// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    /**
     * Call from Activity.dispatchTouchEvent: a touch outside the focused EditText hides the soft
     * keyboard and clears that focus.
     */
    public static void dispatchTouchEvent(MotionEvent ev, Activity activity) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (!(focus instanceof EditText) || isTouchInside(focus, ev)) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        focus.clearFocus();
    }

    /** Shows the soft keyboard when hidden, hides it when shown. */
    public static void toggleSoftInput() {
        com.blankj.utilcode.util.KeyboardUtils.toggleSoftInput();
    }

    private static boolean isTouchInside(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
