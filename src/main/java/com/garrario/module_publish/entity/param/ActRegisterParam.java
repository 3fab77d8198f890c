/*
 * Carries one activity registration as write-only fields: callers fill it through the setters, and
 * with no getters it can only be read by reflection, such as a JSON serialiser.
 */
package com.garrario.module_publish.entity.param;

/**
 * The registration form for an activity (id), sent as the JSON body.
 */
public class ActRegisterParam {
    private String id;
    private String userId;
    /**
     * Contact name and number are free strings; no format is checked here.
     */
    private String contacts;
    private String contactsNumber;
    private String enrollment;
    private String remark;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContactsNumber(String contactsNumber) {
        this.contactsNumber = contactsNumber;
    }

    public void setEnrollment(String enrollment) {
        this.enrollment = enrollment;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
