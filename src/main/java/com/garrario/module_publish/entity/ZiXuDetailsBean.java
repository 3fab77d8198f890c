/*
 * One article's detail data: title, cover, body, address, add time, view count and share link, all
 * kept as text with getters only.
 */
package com.garrario.module_publish.entity;

/**
 * An article's detail page (consulting/specific): the HTML body in words.
 */
public class ZiXuDetailsBean {
    private String id;
    private String title;
    private String cover;
    private String words;
    private String address;
    private String addTime;
    /**
     * The view count is text, so it must be parsed before any arithmetic.
     */
    private String viewNumber;
    /**
     * The link used when the article is shared.
     */
    private String shareUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getWords() {
        return words;
    }

    public String getAddress() {
        return address;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getViewNumber() {
        return viewNumber;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
