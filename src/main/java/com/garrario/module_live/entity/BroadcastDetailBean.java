/*
 * Holds one course's detail with getters only, except for extra, which has a setter because it is
 * filled in after the course data is read. The start, end and creation times and watchCount are
 * kept as text exactly as received, and statusId is an int code whose values are not given meaning
 * here.
 */
package com.garrario.module_live.entity;

import java.util.List;

/**
 * One course in full; extra (the share link prefix) is copied from the answer's extra by
 * LiveRepository.liveBroadcastDetail.
 */
public class BroadcastDetailBean {
    private String id;
    private String courseName;
    private String courseLogo;
    private String summary;
    private String introduce;
    private String owner;
    private String gmtCreate;
    private String startTime;
    private String endTime;
    /**
     * A status code; this class attaches no meaning to its values.
     */
    private int statusId;
    private String org;
    /**
     * Kept as text rather than a number, so callers show it without parsing.
     */
    private String watchCount;
    private List<RoleUser> roleUsers;
    private String extra;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseLogo() {
        return courseLogo;
    }

    public String getSummary() {
        return summary;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getOwner() {
        return owner;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getOrg() {
        return org;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public List<RoleUser> getRoleUsers() {
        return roleUsers;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The only setter in the class, used to copy in the share link prefix once the course has been
     * read.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }
}
