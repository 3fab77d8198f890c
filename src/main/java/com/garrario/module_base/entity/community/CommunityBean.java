/*
 * Read-only org record, Serializable so it can travel as an extra; every field is a String, int or
 * long, all of which serialize without extra work.
 */
package com.garrario.module_base.entity.community;

import java.io.Serializable;

/**
 * An org the user joined or manages; passed as a router extra.
 */
public class CommunityBean implements Serializable {
    private String name;
    private String icon;
    private String logo;
    private int totalNum;
    /**
     * communityId and orgId are longs here, but communityId is text in SearchBean and
     * SearchResultBean, so moving between them needs a conversion.
     */
    private long communityId;
    private long orgId;
    private long brandId;
    private int brandType;
    private String type;
    private String privateDomain;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLogo() {
        return logo;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public long getCommunityId() {
        return communityId;
    }

    public long getOrgId() {
        return orgId;
    }

    public long getBrandId() {
        return brandId;
    }

    public int getBrandType() {
        return brandType;
    }

    public String getType() {
        return type;
    }

    public String getPrivateDomain() {
        return privateDomain;
    }
}
