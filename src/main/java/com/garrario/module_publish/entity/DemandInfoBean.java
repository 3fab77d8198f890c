/*
 * One list row: id, title, cover, summary, creation time and processing state. The title is the
 * only field with a setter.
 */
package com.garrario.module_publish.entity;

/**
 * One item of the supply-and-demand list.
 */
public class DemandInfoBean {
    private String id;
    private String title;
    private String cover;
    private String detail;
    private String createTime;
    /**
     * The processing state is an int code and is kept as the server sends it.
     */
    private int processState;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Lets the list change the shown title in place.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getProcessState() {
        return processState;
    }
}
