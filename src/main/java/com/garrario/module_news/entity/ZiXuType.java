/*
 * Response payload of the nav-category request, holding two ZiXunBean lists named current and
 * more.
 */
package com.garrario.module_news.entity;

import java.util.List;

public class ZiXuType {
    /**
     * No default is assigned, so either list stays null until it is set.
     */
    private List<ZiXunBean> currentTopNavCatList;
    private List<ZiXunBean> moreTopNavCatList;

    public void setCurrentTopNavCatList(List<ZiXunBean> currentTopNavCatList) {
        this.currentTopNavCatList = currentTopNavCatList;
    }

    public List<ZiXunBean> getCurrentTopNavCatList() {
        return currentTopNavCatList;
    }

    public void setMoreTopNavCatList(List<ZiXunBean> moreTopNavCatList) {
        this.moreTopNavCatList = moreTopNavCatList;
    }

    public List<ZiXunBean> getMoreTopNavCatList() {
        return moreTopNavCatList;
    }
}
