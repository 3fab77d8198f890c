package com.garrario.module_base.entity.home;

/**
 * A news item of the home page; topTitle is the title of its section.
 */
public class NewsListBean {
    private String id;
    private String title;
    private String content;
    private String image;
    private int mediaType;
    private String topTitle;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }
}
