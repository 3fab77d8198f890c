/*
 * On an uncaught throwable, this builds its text plus one line per stack frame, logs that text and
 * the throwable's summary through LoggerUtil, and then kills the current process. Nothing appears
 * in the log unless LoggerUtil's debug flag is on.
 */
package com.garrario.module_base.util;

import android.os.Process;

public class OwnUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        StringBuilder builder = new StringBuilder(e.toString());
        if (stackTrace != null && stackTrace.length > 0) {
            for (StackTraceElement stack : stackTrace) {
                builder.append("\n");
                builder.append(stack.toString());
            }
        }
        // The StringBuilder goes to the d(String, Object) overload as an object, not as a String.
        LoggerUtil.d("tag", builder);


        LoggerUtil.e("tag", e.toString());
        // Killing the process directly means no earlier default handler is called after this one.
        Process.killProcess(Process.myPid());
    }
}
