// Stand-in for XXPermissions, old API (com.hjq.permissions), which no registry serves: only the members this app calls.
package com.hjq.permissions;

/** Permission names, and the groups asked for together. */
public final class Permission {

    private Permission() {
    }

    public static final class Group {
        public static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"};

        private Group() {
        }
    }
}
