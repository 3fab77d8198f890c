/*
 * Value object for a row with a title, tag and more flag, optionally with configId and areaType;
 * all fields are fixed by a constructor and there are no setters.
 */
package com.garrario.module_home.entity;

public class MoreItemBean {
    private String title,tag="";
    private boolean isMore;
    private String configId,areaType;

    /**
     * Leaves configId and areaType null, so their getters return null for rows built here.
     */
    public MoreItemBean(String title, String tag, boolean isMore) {
        this.title = title;
        this.tag = tag;
        this.isMore = isMore;
    }

    public MoreItemBean(String title, String tag, boolean isMore,String configId,String areaType) {
        this.title = title;
        this.tag = tag;
        this.isMore = isMore;
        this.configId=configId;
        this.areaType=areaType;
    }

    public String getTag() {
        return tag;
    }

    public boolean isMore() {
        return isMore;
    }


    public String getTitle() {
        return title;
    }

    public String getConfigId() {
        return configId;
    }

    public String getAreaType() {
        return areaType;
    }
}
