/*
 * Treats a call within 300 ms of the last accepted call as a fast click, using one timestamp
 * shared across the whole process.
 */
package com.garrario.module_base.util;

public class FastClickUtil {
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A rejected click does not update lastClickTime, so the window counts from the last
        // accepted click: calls at 0, 200 and 350 ms give false, true, false.
        if (time - lastClickTime < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
