/*
 * Holds one process-wide instance that carries a home page result, a first-level navigation list
 * and a second-level navigation object between callers, so one part of the app can store data with
 * the setters and another can read it later with the getters. The fields are plain, unsynchronized
 * references, and each getter returns null until its setter has run.
 */
package com.garrario.module_base.service;

import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.entity.home.SecondNavigationBean;
import com.garrario.module_base.entity.main.FirstNavigationBean;

import java.util.List;

@SuppressWarnings("all")
public class HomePreloadUtils {

    private HomeBean homeBean;
    private List<FirstNavigationBean> mFirstNavList;
    private SecondNavigationBean mSecondNavBean;

    private HomePreloadUtils() {
    }

    public static HomePreloadUtils  getInstance() {
        return HomePreloadUtils.Holder.HOME_PRE_LOAD;
    }

    public void setFirstNavList(List<FirstNavigationBean> firstNavList) {
        this.mFirstNavList = firstNavList;
    }

    public List<FirstNavigationBean> getFirstNavList() {
        return mFirstNavList;
    }

    public void setSecondNavBean(SecondNavigationBean secondNavList) {
        this.mSecondNavBean = secondNavList;
    }

    public SecondNavigationBean getSecondNavBean() {
        return mSecondNavBean;
    }

    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }

    public HomeBean getHomeBean() {
        return homeBean;
    }

    /**
     * The JVM initializes Holder only when getInstance first reads it, so the single instance is
     * created lazily and its initializer runs once.
     */
    private static class Holder {
        private static final HomePreloadUtils HOME_PRE_LOAD = new HomePreloadUtils();
    }
}
