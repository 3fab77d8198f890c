package com.garrario.module_live.entity;

import java.util.List;

/**
 * A page of my live courses (published, joined or shared) with the number of pages.
 */
public class BroadcastTypeBean {
    private List<CourseInfoBean> list;
    private int totalPage;

    public List<CourseInfoBean> getList() {
        return list;
    }

    public void setList(List<CourseInfoBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
