package com.garrario.module_home.activity;

import com.garrario.module_base.util.XXPermissionsUtil;

/**
 * Permission callback that opens the picker on grant. A refusal does nothing.
 */
class NewJoinOrgActivity$1 implements XXPermissionsUtil.PermissionsCallback {
    final NewJoinOrgActivity activity;

    NewJoinOrgActivity$1(NewJoinOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void successPermissions() {
        this.activity.selectType();
    }

    @Override
    public void failPermissions() {
    }
}
