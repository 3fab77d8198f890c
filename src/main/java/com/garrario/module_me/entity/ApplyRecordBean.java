package com.garrario.module_me.entity;

/**
 * One of my applications to administer a community: 0 waiting, 1 in review, 2 approved, else
 * rejected.
 */
public class ApplyRecordBean {
    private String title;
    private String applyTime;
    private int applyAdminStatus;

    public String getTitle() {
        return title;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public int getApplyAdminStatus() {
        return applyAdminStatus;
    }
}
