package com.garrario.module_main.data.entity;

/**
 * An alumni home of the directory; status 1 is open, anything else is still being prepared.
 * privateDomain is its own API host.
 */
public class SchoolBean {
    private String name;
    private String logo;
    private int status;
    private String communityId;
    private String orgId;
    private String type;
    private String privateDomain;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getStatus() {
        return status;
    }

    public String getCommunityId() {
        return communityId;
    }

    /**
     * A number sent as text.
     */
    public String getOrgId() {
        return orgId;
    }

    public String getType() {
        return type;
    }

    public String getPrivateDomain() {
        return privateDomain;
    }
}
