package com.garrario.module_publish.entity;

/**
 * A "wonderful review" of an activity: its title, cover and HTML content.
 */
public class WonderReviewBean {
    private String title;
    private String cover;
    private String content;
    private String createTime;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
