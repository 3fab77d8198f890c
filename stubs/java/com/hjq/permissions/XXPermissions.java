// Stand-in for XXPermissions, old API (com.hjq.permissions), which no registry serves: only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Checks and requests runtime permissions: XXPermissions.with(activity).permission(...)
 * .request(callback).
 */
public final class XXPermissions {

    private static final int REQUEST_CODE = 0x5850;

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) {
            permission(group);
        }
        return this;
    }

    /**
     * Calls back at once when everything is already granted; otherwise asks the user and calls
     * back with the answer. An activity that is not a FragmentActivity gets the system result in
     * its own onRequestPermissionsResult instead.
     */
    public void request(OnPermission callback) {
        if (getDenied(mActivity, mPermissions).isEmpty()) {
            callback.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        String[] permissions = mPermissions.toArray(new String[0]);
        if (mActivity instanceof FragmentActivity) {
            PermissionFragment.request((FragmentActivity) mActivity, permissions, callback);
        } else {
            ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
        }
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, permissions);
        return getDenied(context, list).isEmpty();
    }

    public static boolean isHasPermission(Context context, String[]... groups) {
        List<String> list = new ArrayList<>();
        for (String[] group : groups) {
            Collections.addAll(list, group);
        }
        return getDenied(context, list).isEmpty();
    }

    /** Opens this app's page in the system settings. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
