// Stand-in for XXPermissions, old API (com.hjq.permissions), which no registry serves: only the members this app calls.
package com.hjq.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment without a view that asks for the permissions and receives the system's answer.
 */
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 0x5851;

    private String[] mPermissions;
    private OnPermission mCallback;

    static void request(FragmentActivity activity, String[] permissions, OnPermission callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallback == null) {
            // Recreated by the system after the request: nobody to answer any more.
            remove();
            return;
        }
        requestPermissions(mPermissions, REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || mCallback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean quick = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // Denied and no rationale to show: the user chose "don't ask again".
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    quick = true;
                }
            }
        }
        OnPermission callback = mCallback;
        mCallback = null;
        remove();
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
        } else if (!granted.isEmpty()) {
            callback.hasPermission(granted, false);
        } else {
            callback.noPermission(denied, quick);
        }
    }

    private void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
