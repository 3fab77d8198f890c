/*
 * Same org fields as SearchBean minus privateDomain; communityId is text while orgId is a long,
 * which reads 0 when unset.
 */
package com.garrario.module_base.entity;

/**
 * An org of the browse history.
 */
public class SearchResultBean {
    private String name;
    private String communityId;
    private long orgId;
    private String type;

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
}
