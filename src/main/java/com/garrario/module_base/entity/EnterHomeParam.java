/*
 * Carries a refresh flag, an org id and a type string, each constructor setting only the values it
 * is given. Unset fields keep their defaults: isRefresh false, orgId 0, type null.
 */
package com.garrario.module_base.entity;

public class EnterHomeParam {

    private boolean isRefresh = false;
    private long orgId;
    private String type;

    public EnterHomeParam() {
    }

    public EnterHomeParam(long orgId) {
        this.orgId = orgId;
    }

    /**
     * isRefresh has no setter, so the value passed here, or false, is final for the object.
     */
    public EnterHomeParam(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public EnterHomeParam(boolean isRefresh, long orgId) {
        this.orgId = orgId;
        this.isRefresh = isRefresh;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns this, so a type can be added right after construction, e.g. new EnterHomeParam(true,
     * id).setType(t).
     */
    public EnterHomeParam setType(String type) {
        this.type = type;
        return this;
    }
}
