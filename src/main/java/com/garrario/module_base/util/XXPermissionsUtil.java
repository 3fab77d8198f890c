/*
 * Runs code behind Android runtime permission checks built on XXPermissions.
 * postCheckPermissionRunable first checks the permissions synchronously and runs the task at once
 * if all are granted. Otherwise it goes through requestPermissions, and the task runs later only
 * in the success callback. Both requestPermissions overloads map the library's result to
 * PermissionsCallback the same way. A partial grant or a permanent denial shows a toast instead of
 * calling back.
 */
package com.garrario.module_base.util;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class XXPermissionsUtil {

    /**
     * 权限满足后执行 runnable，否则先申请权限
     */
    public static void postCheckPermissionRunable(Activity context, Runnable runnable, String... permissions) {
        // When every permission is already held, the runnable runs on the calling thread before
        // this method returns.
        if (checkPermissions(context, permissions)) {
            runnable.run();
            return;
        }
        requestPermissions(context, new XXPermissionsUtil.PermissionsCallback() {
            @Override
            public void successPermissions() {
                runnable.run();
            }

            // Left empty on purpose, so a plain denial drops the runnable with no notice to the
            // caller.
            @Override
            public void failPermissions() {

            }
        }, permissions);
    }

    public static boolean checkPermissions(Activity context, String... permissions) {
        return XXPermissions.isHasPermission(context, permissions);
    }

    /**
     * Calls successPermissions only when all requested permissions are granted. It calls
     * failPermissions only on a denial that is not flagged quick. The other outcomes end in a
     * toast and no callback.
     */
    public static void requestPermissions(Activity context, PermissionsCallback permissionsCallback, String... permissions) {
        XXPermissions.with(context)
                .permission(permissions)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // If only some permissions are granted, a toast is shown and neither
                        // callback runs, so callers waiting on the result get nothing.
                        if (all) {
                            permissionsCallback.successPermissions();
                        } else {
                            ToastUtils.showShort("部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // In the quick case failPermissions is never called; the user is sent to
                        // the settings page instead.
                        if (quick) {
                            ToastUtils.showShort("拒绝授权后，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(context);
                        } else {
                            permissionsCallback.failPermissions();
                        }
                    }
                });
    }

    /**
     * Same handling as the String varargs overload, but it takes groups of permission arrays.
     */
    public static void requestPermissions(Activity context, PermissionsCallback permissionsCallback, String[]... permissions) {
        XXPermissions.with(context)
                .permission(permissions)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            permissionsCallback.successPermissions();
                        } else {
                            ToastUtils.showShort("部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtils.showShort("拒绝授权后，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(context);
                        } else {
                            permissionsCallback.failPermissions();
                        }
                    }
                });
    }

    /**
     * Owned by the caller. At most one of the two methods runs per request, and neither may run at
     * all.
     */
    public interface PermissionsCallback {
        void successPermissions();

        void failPermissions();
    }
}
