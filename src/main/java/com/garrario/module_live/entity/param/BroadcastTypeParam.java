package com.garrario.module_live.entity.param;

/**
 * JSON body of my live courses: type 0 the ones I published, 2 the ones I joined; one page,
 * filtered by courseName.
 */
public class BroadcastTypeParam {
    private int pageSize;
    private String userNo;
    private int type;
    private int pageCurrent;
    private String courseName;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
