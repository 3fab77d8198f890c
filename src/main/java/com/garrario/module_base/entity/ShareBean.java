package com.garrario.module_base.entity;

import java.io.Serializable;

/**
 * What the share page shares; passed as a router extra.
 */
public class ShareBean implements Serializable {
    private String id;
    private String shareTitle;
    private String shareDescribe;
    private String shareSmallImage;

    public void setId(String id) {
        this.id = id;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareDescribe(String shareDescribe) {
        this.shareDescribe = shareDescribe;
    }

    public void setShareSmallImage(String shareSmallImage) {
        this.shareSmallImage = shareSmallImage;
    }
}
