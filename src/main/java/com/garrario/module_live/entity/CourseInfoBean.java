/*
 * Holds one course record, nearly all of it as strings, with plain getters and setters plus two
 * derived readers: getUsersName joins the names in roleUsers, and getStartTimeArray splits the
 * date part of startTime. LiveHomeDataBean groups lists of these records, and the live fragment
 * shows them in a list. The fragment reads id, statusId and org to navigate, and id to delete a
 * course.
 */
package com.garrario.module_live.entity;

import android.text.TextUtils;

import java.util.List;

public class CourseInfoBean {

    private String courseDiscount;
    private String courseLogo;
    private String courseName;
    private String courseOriginal;
    private String endTime;
    private String gmtCreate;
    private String gmtModified;
    private String id;
    private String isFree;
    private String org;
    private String owner;
    private String recording;
    private List<RoleUser> roleUsers;
    private String startTime;
    /**
     * statusId is the only primitive field, so it reads as 0 when never set; the fragment passes
     * it to navigation along with id and org.
     */
    private int statusId;
    private String summary;
    private String watchCount;

    public void setCourseDiscount(String courseDiscount) {
        this.courseDiscount = courseDiscount;
    }

    public String getCourseDiscount() {
        return courseDiscount;
    }

    /**
     * The getter and setter names for courseLogo and courseName have a lowercase letter after get
     * and set, unlike the rest, so callers must use these exact names.
     */
    public void setcourseLogo(String courseLogo) {
        this.courseLogo = courseLogo;
    }

    public String getcourseLogo() {
        return courseLogo;
    }

    public void setcourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getcourseName() {
        return courseName;
    }

    public void setCourseOriginal(String courseOriginal) {
        this.courseOriginal = courseOriginal;
    }

    public String getCourseOriginal() {
        return courseOriginal;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getOrg() {
        return org;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setRecording(String recording) {
        this.recording = recording;
    }

    public String getRecording() {
        return recording;
    }

    public void setRoleUsers(List<RoleUser> roleUsers) {
        this.roleUsers = roleUsers;
    }

    public List<RoleUser> getRoleUsers() {
        return roleUsers;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public String getWatchCount() {
        return watchCount;
    }

    /**
     * Appends each role user's name followed by a space, so names "A" and "B" give "A B " with a
     * trailing space; a null or empty list gives an empty string.
     */
    public String getUsersName() {
        String s = "";
        if (roleUsers == null) {
            return s;
        }
        for (RoleUser roleUser : roleUsers) {
            s = s + roleUser.getName() + " ";
        }
        return s;
    }

    /**
     * Takes the text before the first space and splits it on hyphens, so "a-b-c d" gives
     * {"a","b","c"}, and a startTime with no space is split whole; a null or empty startTime
     * returns null, so callers must check before indexing.
     */
    public String[] getStartTimeArray() {
        if (TextUtils.isEmpty(startTime)) {
            return null;
        }
        return startTime.split(" ")[0].split("-");
    }
}
