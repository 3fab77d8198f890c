/*
 * Holds two lists of top navigation category beans, the user's own list and the "more" list, each
 * replaced as a whole through its setter. Both are null until set, and the getters return the
 * stored list itself.
 */
package com.garrario.module_base.entity.main;

import java.util.List;

public class TopNavCatManagerList {
    //我的
    private List<TopNavCatBean> currentTopNavCatList;

    //更多
    private List<TopNavCatBean> moreTopNavCatList;

    public List<TopNavCatBean> getCurrentTopNavCatList() {
        return currentTopNavCatList;
    }

    public void setCurrentTopNavCatList(List<TopNavCatBean> currentTopNavCatList) {
        this.currentTopNavCatList = currentTopNavCatList;
    }

    public List<TopNavCatBean> getMoreTopNavCatList() {
        return moreTopNavCatList;
    }

    public void setMoreTopNavCatList(List<TopNavCatBean> moreTopNavCatList) {
        this.moreTopNavCatList = moreTopNavCatList;
    }
}
