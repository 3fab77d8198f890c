/*
 * Holds one demand's data as text and lists, with getters only, for reading. The attachments are
 * strings and the contacts are small nested holders.
 */
package com.garrario.module_publish.entity;

import java.util.List;

/**
 * One demand as DemandDetailsActivity shows it, with the contacts to chat with.
 */
public class DemandDetail {
    private String title;
    private String classifyName;
    private String releaseTime;
    /**
     * Price and times are text and are shown as received.
     */
    private String price;
    private String endTime;
    private String detail;
    private List<String> attachments;
    private List<DemandContact> contacts;

    public String getTitle() {
        return title;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getPrice() {
        return price;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDetail() {
        return detail;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public List<DemandContact> getContacts() {
        return contacts;
    }

    /**
     * A contact's fields are public and have no getters; userId identifies the person to chat
     * with.
     */
    public static class DemandContact {
        public String userId;
        public String name;
    }
}
