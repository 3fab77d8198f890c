/*
 * Static logging front end over the orhanobut Logger: each method sets the tag with t(tag) and
 * forwards at its level, but only while the static isDebug flag is true. That flag defaults to
 * false. initUtil builds the single instance, whose constructor registers an AndroidLogAdapter
 * with Logger.
 */
package com.garrario.module_base.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class LoggerUtil {

    private static LoggerUtil loggerUtil;
    private static boolean isDebug;

    private LoggerUtil() {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    /**
     * Lazily creates the one instance on the first call, so the adapter is registered once. Later
     * calls return the same object.
     */
    public static LoggerUtil initUtil() {
        if (loggerUtil == null) {
            loggerUtil = new LoggerUtil();
        }
        return loggerUtil;
    }

    /**
     * msg + "" turns a null msg into the text "null".
     */
    public static void v(String tag, String msg) {
        if (isDebug)
            Logger.t(tag).v(msg + "");
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Logger.t(tag).d(msg + "");
    }
    /**
     * The whole varargs array is handed to Logger as a single object.
     */
    public static void d(String tag, Object... msg) {
        if (isDebug)
            Logger.t(tag).d(msg);
    }

    public static void d(String tag, Object msg) {
        if (isDebug)
            Logger.t(tag).d(msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug)
            Logger.t(tag).i(msg + "");
    }

    public static void w(String tag, String msg) {
        if (isDebug)
            Logger.t(tag).w(msg + "");
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Logger.t(tag).e(msg + "");
    }

    public static void json(String tag, String msg) {
        if (isDebug)
            Logger.t(tag).json(msg + "");
    }

    public static void xml(String tag, String msg) {
        if (isDebug)
            Logger.t(tag).xml(msg + "");
    }


}
