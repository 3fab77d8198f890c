/*
 * Holds one item's id, three string state fields (zan, discuss, collection) each paired with a
 * string count, the share title, description, picture and url, and a list position. All setters
 * except setPosition return this, so values can be chained in one expression, for example new
 * CdzBean().setId(id).setZan(z).setZanNumber(n). Counts are kept as strings, so any arithmetic on
 * them needs parsing first.
 */
package com.garrario.module_base.entity;

public class CdzBean {
    private String id;
    private String zan;
    private String zanNumber;
    private String discuss;
    private String discussNumber;
    private String collection;
    private String collectionNumber;

    private String shareTitle;
    private String shareDescription;
    private String sharePic;
    private String shareUrl;

    /**
     * Stored apart from the id and defaults to 0; nothing here ties it to any list.
     */
    private int position;

    /**
     * Returns void, unlike the other setters, so it cannot sit in the middle of a setter chain and
     * must be called on its own.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getZanNumber() {
        return zanNumber;
    }

    /**
     * Returning this lets the count be set in the same chain as its matching zan state, e.g.
     * setZan(z).setZanNumber("12").
     */
    public CdzBean setZanNumber(String zanNumber) {
        this.zanNumber = zanNumber;
        return this;
    }

    public String getDiscussNumber() {
        return discussNumber;
    }

    public CdzBean setDiscussNumber(String discussNumber) {
        this.discussNumber = discussNumber;
        return this;
    }

    public String getCollectionNumber() {
        return collectionNumber;
    }

    public CdzBean setCollectionNumber(String collectionNumber) {
        this.collectionNumber = collectionNumber;
        return this;
    }

    public String getCollection() {
        return collection;
    }

    public CdzBean setCollection(String collection) {
        this.collection = collection;
        return this;
    }

    public String getZan() {
        return zan;
    }

    public CdzBean setZan(String zan) {
        this.zan = zan;
        return this;
    }

    public String getDiscuss() {
        return discuss;
    }

    public CdzBean setDiscuss(String discuss) {
        this.discuss = discuss;
        return this;
    }

    public String getId() {
        return id;
    }

    public CdzBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public CdzBean setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
        return this;
    }

    public String getSharePic() {
        return sharePic;
    }

    public CdzBean setSharePic(String sharePic) {
        this.sharePic = sharePic;
        return this;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public CdzBean setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    /**
     * The only setter placed before its getter; like the other share setters it returns this, so
     * all four share fields can be filled in one chain.
     */
    public CdzBean setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
