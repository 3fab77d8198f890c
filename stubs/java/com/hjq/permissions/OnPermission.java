// Stand-in for XXPermissions, old API (com.hjq.permissions), which no registry serves: only the members this app calls.
package com.hjq.permissions;

import java.util.List;

/**
 * Result of a permission request. Exactly one method is called per request.
 */
public interface OnPermission {

    /**
     * Some or all permissions are granted.
     *
     * @param all true when every requested permission is granted
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * None of the permissions is granted.
     *
     * @param quick true when at least one was denied for good ("don't ask again"), so only the
     *              settings page can grant it
     */
    void noPermission(List<String> denied, boolean quick);
}
