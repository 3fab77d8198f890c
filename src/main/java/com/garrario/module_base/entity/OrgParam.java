/*
 * Carries a community id, an org id, an optional type and an optional map of extra values as one
 * parameter object. Ids default to 0 and type and mapParam to null when no matching constructor or
 * setter sets them.
 */
package com.garrario.module_base.entity;

import java.util.HashMap;

public class OrgParam {

    private long communityId;
    private long orgId;
    private String type;
    private HashMap<String, Object> mapParam;

    public OrgParam() {
    }

    public OrgParam(long communityId, long orgId) {
        this.communityId = communityId;
        this.orgId = orgId;
    }

    public OrgParam(long communityId, long orgId, String type) {
        this.communityId = communityId;
        this.orgId = orgId;
        this.type = type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public long getCommunityId() {
        return communityId;
    }

    public long getOrgId() {
        return orgId;
    }

    /**
     * Returns this, so a map can be attached while building, e.g. new OrgParam(c,
     * o).setMapParam(m); the caller's map object itself is kept, so later changes to it show
     * through getMapParam.
     */
    public OrgParam setMapParam(HashMap<String, Object> mapParam) {
        this.mapParam = mapParam;
        return this;
    }

    public HashMap<String, Object> getMapParam() {
        return mapParam;
    }
}
