package com.garrario.module_live.entity.param;

/**
 * JSON body of the course search: one page of an organisation's courses whose name holds courseName.
 */
public class SearchCourseParam {
    private String org;
    private int pageCurrent;
    private int pageSize;
    private String courseName;
    private String userId;

    public void setOrg(String org) {
        this.org = org;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
