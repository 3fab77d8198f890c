/*
 * Data holder for a single-image news item read by the single-image binder. Every setter returns
 * this, so fields can be set in one chain.
 */
package com.garrario.module_news.entity;

public class ZiXuSingleItemBean {
    /**
     * Passed as the string argument to the details route when the row is tapped.
     */
    private String id;
    /**
     * 主图
     */
    private String img;

    /**
     * 标题
     */
    private String title;

    /**
     * 来源
     */
    private String source;
    /**
     * 评论数
     */
    private String discussNumber;
    /**
     * 时间
     */
    private String time;

    public String getImg() {
        return img;
    }

    public ZiXuSingleItemBean setImg(String img) {
        this.img = img;
        return this;
    }

    public String getDiscussNumber() {
        return discussNumber;
    }

    public ZiXuSingleItemBean setDiscussNumber(String discussNumber) {
        this.discussNumber = discussNumber;
        return this;
    }

    public String getSource() {
        return source;
    }

    public ZiXuSingleItemBean setSource(String source) {
        this.source = source;
        return this;
    }

    public String getTime() {
        return time;
    }

    public ZiXuSingleItemBean setTime(String time) {
        this.time = time;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ZiXuSingleItemBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getId() {
        return id;
    }

    public ZiXuSingleItemBean setId(String id) {
        this.id = id;
        return this;
    }
}
