package com.garrario.module_home.entity;

import java.io.Serializable;

/**
 * A department to pick when joining; deptId is what PostBean sends.
 */
public class CommunityDeptListBean implements Serializable {

    private int deptId;
    private String deptName;

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }
}
