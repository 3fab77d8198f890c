package com.garrario.module_base.entity;

/**
 * Latest app version: version like "v1.2.3", download url, notes, size; isForce 1 = optional.
 */
public class AppVersionInfoBean {
    private String version;
    private String url;
    private String updateContent;
    private String size;
    private int isForce;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getSize() {
        return size;
    }

    public int getIsForce() {
        return isForce;
    }
}
