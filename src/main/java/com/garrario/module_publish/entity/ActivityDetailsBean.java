/*
 * Holds the details of one activity as plain fields, likely filled from parsed data, with a getter
 * and a setter for each field. Most accessors copy values in and out unchanged. Only two spots add
 * logic: getEnrollment turns a missing count into 0, and the flag accessors box and unbox between
 * int fields and Integer values. The nested ParticipateInfo holds one name and picture pair for
 * the pics list.
 */
package com.garrario.module_publish.entity;

import java.util.List;

public class ActivityDetailsBean {

    private String title;
    private String cover;
    private String registrationDeadline;
    /**
     * Kept as Integer so an absent count is possible; getEnrollment reports that case as 0.
     */
    private Integer enrollment;
    private int total;
    private String startTime;
    private String endTime;
    private String address;
    private String contacts;
    private String annex;
    private String activitiDescribe;
    /**
     * Stored as int but exposed as Integer through getIsEnd and setIsEnd. isParticipate and
     * isReview work the same way.
     */
    private int isEnd;
    private int isParticipate;
    private int isReview;
    /**
     * Unlike the other flags this field is Integer, so getIsHangout returns null when it was never
     * set.
     */
    private Integer isHangout;
    /**
     * Each entry holds one name and picture pair; the getter returns the stored list or null as
     * is.
     */
    private List<ParticipateInfo> pics;
    private int numberPeers;
    private int isCanParticipate;
    private int state;
    private String groupCode;
    private int verifyState;
    private int    isCancel;
    private int isjoinTheOrganization;
    /**
     * A 64-bit id, returned exactly as stored.
     */
    private long  orgId;
    private String shareUrl;
    private String reviewId;
    private String textHtml;
    private String width;
    private String shareImg;
    private String actId;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }



    public void setIsjoinTheOrganization(int isjoinTheOrganization) {
        this.isjoinTheOrganization = isjoinTheOrganization;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActId() {
        return actId;
    }

    public int getIsjoinTheOrganization() {
        return isjoinTheOrganization;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRegistrationDeadline() {
        return registrationDeadline;
    }

    public void setRegistrationDeadline(String registrationDeadline) {
        this.registrationDeadline = registrationDeadline;
    }

    public int getEnrollment() {
        // A null enrollment yields 0 and a stored 12 yields 12, so callers never unbox a null
        // here.
        return enrollment == null ? 0 : enrollment;
    }

    /**
     * Takes a primitive int, so after any call to this setter, enrollment can no longer be null.
     */
    public void setEnrollment(int enrollment) {
        this.enrollment = enrollment;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getActivitiDescribe() {
        return activitiDescribe;
    }

    public void setActivitiDescribe(String activitiDescribe) {
        this.activitiDescribe = activitiDescribe;
    }

    public String getAnnex() {
        return annex;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public String getTextHtml() {
        return textHtml;
    }

    public void setTextHtml(String textHtml) {
        this.textHtml = textHtml;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public int getNumberPeers() {
        return numberPeers;
    }

    public void setNumberPeers(int numberPeers) {
        this.numberPeers = numberPeers;
    }

    public List<ParticipateInfo> getPics() {
        return pics;
    }

    public void setPics(List<ParticipateInfo> pics) {
        this.pics = pics;
    }

    /**
     * Boxes the int field, so the result is never null; an unset flag reads as 0.
     */
    public Integer getIsEnd() {
        return isEnd;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException. setIsParticipate
     * and setIsReview behave alike.
     */
    public void setIsEnd(Integer isEnd) {
        this.isEnd = isEnd;
    }

    public Integer getIsParticipate() {
        return isParticipate;
    }

    public void setIsParticipate(Integer isParticipate) {
        this.isParticipate = isParticipate;
    }

    public Integer getIsReview() {
        return isReview;
    }

    public void setIsReview(Integer isReview) {
        this.isReview = isReview;
    }

    /**
     * Returns the Integer field directly, so the result may be null; compare with a null check
     * before unboxing.
     */
    public Integer getIsHangout() {
        return isHangout;
    }

    public void setIsHangout(Integer isHangout) {
        this.isHangout = isHangout;
    }

    /**
     * Plain int flag with no boxing, unlike getIsEnd and its siblings.
     */
    public int getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public int getIsCanParticipate() {
        return isCanParticipate;
    }

    public void setIsCanParticipate(int isCanParticipate) {
        this.isCanParticipate = isCanParticipate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
    }

    /**
     * Read-only pair: no setter or constructor here assigns name or pic, and both getters return
     * the fields as stored.
     */
    public static class ParticipateInfo{

        private String name;
        private String pic;

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }
    }
}
