package com.garrario.module_base.util;

/**
 * Tells whether the process was rebuilt by the system (status -1) or started through the
 * welcome page (status 2). The status is static, so it goes back to -1 when the process dies.
 */
public class AppStatusManager {
    /** 应用被系统回收后重建 */
    public static final int STATUS_KILLED = -1;
    /** 正常启动 */
    public static final int STATUS_NORMAL = 2;

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    private static int sAppStatus = STATUS_KILLED;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public static int getAppStatus() {
        return sAppStatus;
    }

    public static void setAppStatus(int appStatus) {
        sAppStatus = appStatus;
    }
}
