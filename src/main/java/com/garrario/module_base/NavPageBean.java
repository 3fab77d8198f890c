/*
 * Carries one banner entry or deep-link target between screens. It is Serializable, so it can
 * travel in an Intent or a Bundle.
 */
package com.garrario.module_base;

import java.io.Serializable;

/**
 * A banner page or a deep link: linkType says what to open (see RouterUtil.bannerNavActivity),
 * resourcesId or url what. bannerType 2 is a video banner.
 */
public class NavPageBean implements Serializable {
    private String communityId;
    /**
     * A boxed Long, so a missing org id reads as null rather than 0.
     */
    private Long orgId;
    private String type;
    private String resourcesId;
    private String linkType;
    private String url;
    private String resource;
    /**
     * A primitive, so it is 0, never null, when no value was set.
     */
    private int bannerType;
    private String videoUrl;
    private String videoPicture;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(String resourcesId) {
        this.resourcesId = resourcesId;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    /**
     * url, resource, bannerType, videoUrl and videoPicture have getters only, so code can read
     * these fields but cannot set them.
     */
    public String getUrl() {
        return url;
    }

    public String getResource() {
        return resource;
    }

    public int getBannerType() {
        return bannerType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoPicture() {
        return videoPicture;
    }
}
