/*
 * Data holder for a rich-text news item with optional video. The binder reads videoState to choose
 * between video, cover image or no media, and hides title or content when they are empty. Setters
 * return this for chaining.
 */
package com.garrario.module_news.entity;

public class ZiXuTextImgBean {
    /**
     * id
     */
    private String id;
    /**
     * 视频封面
     */
    private String cover;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;

    /**
     * 来源
     */
    private String address;
    /**
     * 添加时间
     */
    private String addTime;
    /**
     * 评论数量
     */
    private String discussNumber;
    /**
     * 视频状态 1标识有视频
     */
    private String videoState;
    /**
     * 视频封面图
     */
    private String frameImage;

    public ZiXuTextImgBean setFrameImage(String frameImage) {
        this.frameImage = frameImage;
        return this;
    }

    public String getFrameImage() {
        return frameImage;
    }

    public ZiXuTextImgBean setVideoState(String videoState) {
        this.videoState = videoState;
        return this;
    }

    /**
     * Sets videoState the same way setVideoState does, and also returns this.
     */
    public ZiXuTextImgBean set(String videoState) {
        this.videoState = videoState;
        return this;
    }

    public String getVideoState() {
        return videoState;
    }

    public String getId() {
        return id;
    }

    public ZiXuTextImgBean setId(String id) {
        this.id = id;
        return this;
    }

    public ZiXuTextImgBean setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public ZiXuTextImgBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public ZiXuTextImgBean setContent(String content) {
        this.content = content;
        return this;
    }

    public ZiXuTextImgBean setAddress(String address) {
        this.address = address;
        return this;
    }

    public ZiXuTextImgBean setAddTime(String addTime) {
        this.addTime = addTime;
        return this;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public ZiXuTextImgBean setDiscussNumber(String discussNumber) {
        this.discussNumber = discussNumber;
        return this;
    }

    public String getDiscussNumber() {
        return discussNumber;
    }
}
