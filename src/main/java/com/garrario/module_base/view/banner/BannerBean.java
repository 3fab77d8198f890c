/*
 * Holds the data for one banner slide: an image URL, an optional title, a link, and any extra
 * object the caller wants to carry along. The setters return the same instance, so a slide can be
 * built in one chained expression.
 */
package com.garrario.module_base.view.banner;

public class BannerBean {

    /**
     * Holds any object the caller attaches. It is passed back unchanged through getExtra, for
     * example to a click handler.
     */
    private Object extra;

    public static BannerBean getInstance() {
        return new BannerBean();
    }

    /**
     * Sets only the picture; title, link and extra stay null.
     */
    public static BannerBean getInstanceByPic(String pic) {
        BannerBean bean = new BannerBean();
        bean.setPicUrl(pic);
        return bean;
    }


    private String picUrl;

    private String title;

    private String linkUrl;

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Returns this so calls can be chained, for example getInstance().setPicUrl(u).setTitle(t).
     */
    public BannerBean setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BannerBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public BannerBean setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        return this;
    }

    public Object getExtra() {
        return extra;
    }

    public BannerBean setExtra(Object extra) {
        this.extra = extra;
        return this;
    }
}
