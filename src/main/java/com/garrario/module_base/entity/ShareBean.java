/*
 * Mutable share payload of four Strings, each with a getter and setter; since String is
 * Serializable, the whole bean can be written into an extra.
 */
package com.garrario.module_base.entity;

import java.io.Serializable;

/**
 * What the share page shares; passed as a router extra.
 */
public class ShareBean implements Serializable {
    /**
     * Each field stays null until its setter runs, so a reader must expect null for any field left
     * unset.
     */
    private String id;
    private String shareTitle;
    private String shareDescribe;
    private String shareSmallImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescribe() {
        return shareDescribe;
    }

    public void setShareDescribe(String shareDescribe) {
        this.shareDescribe = shareDescribe;
    }

    public String getShareSmallImage() {
        return shareSmallImage;
    }

    public void setShareSmallImage(String shareSmallImage) {
        this.shareSmallImage = shareSmallImage;
    }
}
