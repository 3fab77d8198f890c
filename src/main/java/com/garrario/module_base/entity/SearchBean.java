package com.garrario.module_base.entity;

/**
 * An org found by the guide search or in the search history; privateDomain is its own API host.
 */
public class SearchBean {
    private String name;
    private String communityId;
    private long orgId;
    private String type;
    private String privateDomain;

    public String getName() {
        return name;
    }

    public String getCommunityId() {
        return communityId;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getType() {
        return type;
    }

    public String getPrivateDomain() {
        return privateDomain;
    }
}
