/*
 * Read-only news list record: text fields, an image list, video and author data, and three paired
 * flag-and-count fields, all reached through getters with no setters.
 */
package com.garrario.module_base.entity.news;

import com.garrario.module_base.entity.ImageBean;
import java.util.List;

/**
 * A news list item; kind 1 is a post (novelty), videoState "1" has a video.
 */
public class ZiXuListBean {
    private String id;
    /**
     * kind is an int but videoState is text, so one check compares a number to 1 and the other a
     * string to "1".
     */
    private int kind;
    private String title;
    private String content;
    private String cover;
    private String address;
    private String addTime;
    /**
     * The image list is null when unset rather than empty, so loops must check it first.
     */
    private List<ImageBean> image;
    private String videoState;
    private String frameImage;
    private String userName;
    private String userImage;
    private String shareUrl;
    /**
     * Counts such as zanNumber are text, so showing "12" works as is, but raising it to 13 needs
     * Integer.parseInt first, which throws on null or non-numeric text.
     */
    private String zan;
    private String zanNumber;
    private String discuss;
    private String discussNumber;
    private String collection;
    private String collectionNumber;

    public String getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getAddress() {
        return address;
    }

    public String getAddTime() {
        return addTime;
    }

    public List<ImageBean> getImage() {
        return image;
    }

    public String getVideoState() {
        return videoState;
    }

    public String getFrameImage() {
        return frameImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getZan() {
        return zan;
    }

    public String getZanNumber() {
        return zanNumber;
    }

    public String getDiscuss() {
        return discuss;
    }

    public String getDiscussNumber() {
        return discussNumber;
    }

    public String getCollection() {
        return collection;
    }

    public String getCollectionNumber() {
        return collectionNumber;
    }
}
