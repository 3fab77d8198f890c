/*
 * Query filters and paging for a course list request; isFree, statusId and recording are boxed, so
 * they stay null until set, while the page fields default to 0.
 */
package com.garrario.module_live.entity.param;

public class QueryCourseParam {
    private Integer isFree;
    private String org;
    private int pageCurrent;
    private int pageSize;
    private Integer statusId;
    private Integer recording;

    /**
     * Each getter of a boxed field unboxes it, so reading one before its setter has run throws
     * NullPointerException.
     */
    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getPageCurrent() {
        return pageCurrent;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRecording() {
        return recording;
    }

    public void setRecording(int recording) {
        this.recording = recording;
    }
}
