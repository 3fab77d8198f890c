/*
 * Holds a tag and two org id strings for a chat group.
 */
package com.garrario.module_base.entity.chat;

public class GroupExtraBean {

    private String tag;
    private String globalOrgId;
    private String parentOrgId;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGlobalOrgId() {
        return globalOrgId;
    }

    public void setGlobalOrgId(String globalOrgId) {
        this.globalOrgId = globalOrgId;
    }

    /**
     * getOrgId and setOrgId read and write parentOrgId, so they act as aliases of getParentOrgId
     * and setParentOrgId; there is no separate orgId field.
     */
    public String getOrgId() {
        return parentOrgId;
    }

    public void setOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    public String getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }
}
