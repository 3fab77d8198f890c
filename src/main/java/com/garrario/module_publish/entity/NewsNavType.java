/*
 * Describes one news navigation type with string ids, an int sort key, a name and a string state.
 * Each field has a plain getter and setter.
 */
package com.garrario.module_publish.entity;

public class NewsNavType {

    /**
     * Kept as a String, while CurrentTopNavCatListBean stores navId as an int.
     */
    private String navId;
    /**
     * Plain int sort key; no ordering is applied here.
     */
    private int classSort;
    private String name;
    private String whetherId;
    private String userId;
    private String state;

    public String getNavId() {
        return navId;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    public int getClassSort() {
        return classSort;
    }

    public void setClassSort(int classSort) {
        this.classSort = classSort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWhetherId() {
        return whetherId;
    }

    public void setWhetherId(String whetherId) {
        this.whetherId = whetherId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
