/*
 * Groups the home screen's course lists by state: live now, upcoming, and recorded. shareExtra is
 * not part of the lists. LiveRepository.requestHomeListData copies it from the response-level
 * extra after the data arrives, so it stays null on any instance built some other way.
 */
package com.garrario.module_live.entity;

import java.util.List;

/**
 * @ describe：首页直播数据对象
 */
public class LiveHomeDataBean {
    private List<CourseInfoBean> living;//进行中
    private List<CourseInfoBean> soonAndReady;//即将开播和预包室
    private List<CourseInfoBean> recorded;//录播
    private String shareExtra;//分享参数


    public List<CourseInfoBean> getLiving() {
        return living;
    }

    public void setLiving(List<CourseInfoBean> living) {
        this.living = living;
    }

    public List<CourseInfoBean> getSoonAndReady() {
        return soonAndReady;
    }

    public void setSoonAndReady(List<CourseInfoBean> soonAndReady) {
        this.soonAndReady = soonAndReady;
    }

    public List<CourseInfoBean> getRecorded() {
        return recorded;
    }

    public void setRecorded(List<CourseInfoBean> recorded) {
        this.recorded = recorded;
    }

    public String getShareExtra() {
        return shareExtra;
    }

    public void setShareExtra(String shareExtra) {
        this.shareExtra = shareExtra;
    }
}
