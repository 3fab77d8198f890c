/*
 * Value object for a row with a title, second title, tag and more flag, all fixed by the
 * constructor since there are no setters.
 */
package com.garrario.module_home.entity;

public class GetMoreItemBean {
    /**
     * The constructor always overwrites tag's "" default, so passing null leaves null.
     */
    private String title,tag="",secondTitle;
    private boolean isMore;

    public GetMoreItemBean(String title, String secondTitle, String tag, boolean isMore) {
        this.title = title;
        this.secondTitle = secondTitle;
        this.tag = tag;
        this.isMore = isMore;
    }

    public String getTag() {
        return tag;
    }

    public boolean isMore() {
        return isMore;
    }


    public String getTitle() {
        return title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }
}
