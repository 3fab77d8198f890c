/*
 * Carries the data of an activity being published, from community and publisher through schedule,
 * headcount, contacts, description and attachments to the owning organization. Getters and setters
 * only store and return values and perform no checks. Most String fields start as empty strings,
 * so an unset field reads as "" rather than null. toString prints only part of the state.
 */
package com.garrario.module_publish.entity.param;

public class ActParam {
    private long communityId;//社区
    /**
     * Defaults to an empty string, as do the other String fields except localAnnex, so an unset
     * value reads as "" instead of null.
     */
    private String userId="";//发布人id
    private String type="";//活动类别
    private String activityName="";//活动名称
    private String activityAddress="";//活动地址
    private String activityBackgroundImg="";//活动背景图
    /**
     * The four time fields are raw longs that default to 0; nothing in this class checks their
     * unit or their order, for example that registration closes before the start.
     */
    private long registrationEndTime;//活动报名截止
    private long cancellationTime;//取消时间
    private long startTime; //开始时间
    private long endTime;     //结束时间
    /**
     * Headcounts are kept as strings, so callers format and parse them; an unset value is "", not
     * 0.
     */
    private String total="";       //人数总
    private String numberPeers="";      //人数同行
    private String contacts="";     //活动联系人
    private String contactsNumber="";//活动联系电话
    private String activitiDescribe="";  //活动描述
    /**
     * Stored separately from activitiDescribe and set independently of it; toString shows
     * activitiDescribe but not this field.
     */
    private String textHtml="";  //活动描述
    private String annex="";   //附件
    /**
     * Stored as a long and stays 0 until setWidth is called.
     */
    private long width;//宽高比
    /**
     * The only String field without an initializer, so getLocalAnnex returns null until it is set.
     */
    private String localAnnex;//本地附件路径
    /**
     * Starts at -1 rather than the long default of 0, so a caller comparing against -1 can see
     * that setOrgId was never called.
     */
    private long orgId=-1;//组织id
    private String orgName="";//组织名称
    /**
     * Defaults to 1 rather than 0; only setIsChat changes it.
     */
    private int isChat=1;

    public void setIsChat(int isChat) {
        this.isChat = isChat;
    }

    public int getIsChat() {
        return isChat;
    }

    public void setTextHtml(String textHtml) {
        this.textHtml = textHtml;
    }

    public String getTextHtml() {
        return textHtml;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    public String getActivityAddress() {
        return activityAddress;
    }

    public void setRegistrationEndTime(long registrationEndTime) {
        this.registrationEndTime = registrationEndTime;
    }

    public long getRegistrationEndTime() {
        return registrationEndTime;
    }

    public void setCancellationTime(long cancellationTime) {
        this.cancellationTime = cancellationTime;
    }

    public long getCancellationTime() {
        return cancellationTime;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityBackgroundImg() {
        return activityBackgroundImg;
    }

    public void setActivityBackgroundImg(String activityBackgroundImg) {
        this.activityBackgroundImg = activityBackgroundImg;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getNumberPeers() {
        return numberPeers;
    }

    public void setNumberPeers(String numberPeers) {
        this.numberPeers = numberPeers;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactsNumber() {
        return contactsNumber;
    }

    public void setContactsNumber(String contactsNumber) {
        this.contactsNumber = contactsNumber;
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

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public String getLocalAnnex() {
        return localAnnex;
    }

    public void setLocalAnnex(String localAnnex) {
        this.localAnnex = localAnnex;
    }


    /**
     * Covers communityId through width but leaves out the address, registration and cancellation
     * times, HTML text, local attachment, organization fields and isChat; every value, numbers
     * included, is wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "ActParam{" +
                "communityId='" + communityId + '\'' +
                ", userId='" + userId + '\'' +
                ", type='" + type + '\'' +
                ", activityName='" + activityName + '\'' +
                ", activityBackgroundImg='" + activityBackgroundImg + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", total='" + total + '\'' +
                ", numberPeers='" + numberPeers + '\'' +
                ", contacts='" + contacts + '\'' +
                ", contactsNumber='" + contactsNumber + '\'' +
                ", activitiDescribe='" + activitiDescribe + '\'' +
                ", annex='" + annex + '\'' +
                ", width='" + width + '\'' +
                '}';
    }
}
