/*
 * One news item with id, title, content, image, media kind, source, time and share link, all read
 * through getters. The same type serves lists, search and the detail page.
 */
package com.garrario.module_publish.entity;

/**
 * A news item of a category list, a search, or the detail page (newsInformation).
 */
public class NewsInfoBean {
    private String id;
    private String title;
    private String content;
    private String image;
    /**
     * The media kind is an int code taken as received.
     */
    private int mediaType;
    private String words;
    private String source;
    private String addTime;
    /**
     * The link used when the item is shared.
     */
    private String shareUrl;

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

    public String getWords() {
        return words;
    }

    public String getSource() {
        return source;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
