/*
 * Groups an org id and a type with a HomeBean and a SecondNavigationBean so they can be handed on
 * as one object. Every field stays 0 or null until its setter runs.
 */
package com.garrario.module_base.entity.home;

/**
 * 头部 bean 加载
 */
public class HomeListPreloadBean {

    private long orgId;
    private String type;

    private HomeBean homeBean;

    /**
     * Set apart from homeBean, so either may be null while the other is filled.
     */
    private  SecondNavigationBean mSecondNavBean;

    public void setSecondNavBean(SecondNavigationBean secondNavBean) {
        mSecondNavBean = secondNavBean;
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

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
