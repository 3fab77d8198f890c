/*
 * Read-only record of one activity row: every field is private with a getter and no setter, so
 * nothing in the class changes a value once it is set.
 */
package com.garrario.module_base.entity;

/**
 * An activity in a list.
 */
public class ActivityListBean {
    private String id;
    private long communityId;
    private long orgId;
    private String orgName;
    private String title;
    private String address;
    private String cover;
    /**
     * All four times are kept as raw text, so any parsing or comparison happens in the caller.
     */
    private String createTime;
    private String startTime;
    private String endTime;
    private String registrationEndTime;
    /**
     * Unset ints read as 0, so a missing isEnd or state can't be told apart from an explicit 0.
     */
    private int isEnd;
    private int state;

    public String getId() {
        return id;
    }

    public long getCommunityId() {
        return communityId;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRegistrationEndTime() {
        return registrationEndTime;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getState() {
        return state;
    }
}
