/*
 * Gathers one notice to publish: title, body, image, organisation and community, plus three status
 * strings, all set one by one before the object is sent. The ids are primitive longs while
 * everything else is a String, so an unset id reads as 0 rather than null.
 */
package com.garrario.module_publish.entity.param;

/**
 * What NoticePublishActivity sends to publish a notice.
 */
public class NoticeCreateParam {
    private String noticeTitle;
    private String noticeContent;
    private String noticeImage;
    /**
     * groupState, publish and type are passed through unchecked; their allowed values come from
     * whoever fills them.
     */
    private String groupState;
    private String publish;
    /**
     * A primitive long, so a notice whose organisation was never set carries orgId 0, not an
     * absent value.
     */
    private long orgId;
    private String orgName;
    /**
     * Same as orgId: left unset, it reads as 0.
     */
    private long communityId;
    private String type;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeImage() {
        return noticeImage;
    }

    public void setNoticeImage(String noticeImage) {
        this.noticeImage = noticeImage;
    }

    public String getGroupState() {
        return groupState;
    }

    public void setGroupState(String groupState) {
        this.groupState = groupState;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
