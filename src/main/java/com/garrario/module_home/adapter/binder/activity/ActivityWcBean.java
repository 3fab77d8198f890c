/*
 * Wraps a whole list of activities as one item, so the outer adapter can bind that list as a
 * single row.
 */
package com.garrario.module_home.adapter.binder.activity;

import com.garrario.module_base.entity.ActivityListBean;

import java.util.List;

public class ActivityWcBean {
    private List<ActivityListBean> mActivityListBeans;
    public ActivityWcBean(List<ActivityListBean>activityListBeans) {
        mActivityListBeans = activityListBeans;
    }

    public List<ActivityListBean> getActivityListBeans() {
        return mActivityListBeans;
    }
}
