/*
 * Data holder for a multi-image news item read by the grid binder. Every setter returns this, so
 * an item can be built in one chained expression.
 */
package com.garrario.module_news.entity;

import com.garrario.module_base.entity.ImageBean;

import java.util.List;

public class ZiXuGridImgBean {

    /**
     * Passed as the route argument when the row or an image is tapped.
     */
    private String id;
    /**
     * 标题
     */
    private String title;
    /**
     * 图片
     */
    private List<ImageBean> imgList;
    /**
     * 评论人数
     */
    private String DiscussNumber;
    /**
     * 来源
     */
    private String source;
    /**
     * 时间
     */
    private String time;

    /**
     * Returns this, e.g. new ZiXuGridImgBean().setId(id).setTitle(t).setTime(time).
     */
    public ZiXuGridImgBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }

    public List<ImageBean> getImgList() {
        return imgList;
    }

    public ZiXuGridImgBean setImgList(List<ImageBean> imgList) {
        this.imgList = imgList;
        return this;
    }

    public String getDiscussNumber() {
        return DiscussNumber;
    }

    public ZiXuGridImgBean setDiscussNumber(String discussNumber) {
        DiscussNumber = discussNumber;
        return this;
    }

    public String getSource() {
        return source;
    }

    public ZiXuGridImgBean setSource(String source) {
        this.source = source;
        return this;
    }

    public String getTime() {
        return time;
    }

    public ZiXuGridImgBean setTime(String time) {
        this.time = time;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ZiXuGridImgBean setTitle(String title) {
        this.title = title;
        return this;
    }
}
