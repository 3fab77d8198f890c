/*
 * Plain data holder for one entry of a post list, each value reached through its own getter and
 * setter: cover, title, author, place, content texts, counts, dates, state flags and an attached
 * image list. It has no logic of its own, so nothing links related fields. The split date parts,
 * the three content strings and the paired count fields are all set independently, and whoever
 * fills the bean must keep them consistent. Unset int fields read as 0 and unset references read
 * as null.
 */
package com.garrario.module_base.entity.main;

import com.garrario.module_base.entity.ImageBean;

import java.util.List;

public class NoveltyListBean {
    /**
     * 封面
     */
    private String cover;
    private String title;
    private String address;
    /**
     * Primitive int, so a bean whose video state was never set reports 0 rather than a missing
     * value.
     */
    private int videoState;//视频状态

    /**
     * The visit and view counts are ints, while the like, comment and collection counts further
     * down are Strings, so numeric work on those needs parsing first.
     */
    private int account;//访问量
    private int viewNumber;//查看
    private String collection;//收藏
    private String orgName;//发布部门
    private String zan;//赞
    private String discuss;//评论
    /**
     * Only stored and returned; nothing in this class computes or updates it.
     */
    private int position;
    private String shareUrl;
    private String noveltyId;
    private String frameImage;
    /**
     * 内容
     */
    private String content;
    /**
     * One of three separate text fields alongside content and loserContent; the three are set and
     * read separately.
     */
    private String noveltyContent;
    private String loserContent;
    private String userName;
    private String userImage;
    private String userId;
    /**
     * Kept apart from year, month and day; setting one does not update the others.
     */
    private String addTime;//时间

    private String year;
    private String month;
    private String day;
    private int deleteState;//1 创建者本人是否可以查看是否隐藏 2 是否删除
    private String examine;//审核不通
    /**
     * Stored by reference: the getter hands back the same list object, so changes a caller makes
     * to it show up in this bean.
     */
    private List<ImageBean> noveltyImage;

    /**
     * These counts are Strings kept separate from the zan, discuss and collection fields above;
     * the class does not tie each pair together.
     */
    private String zanNumber;//点赞数
    private String discussNumber;//评论数
    private String collectionNumber;//收藏数
    private String commentId;

    /**
     * Returns this so cover and title can be set in one chained call; the other setters return
     * void and cannot be chained.
     */
    public NoveltyListBean setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public String getCover() {
        return cover;
    }

    public NoveltyListBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setFrameImage(String frameImage) {
        this.frameImage = frameImage;
    }

    public String getFrameImage() {
        return frameImage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getAccount() {
        return account;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getDiscuss() {
        return discuss;
    }

    public void setDiscuss(String discuss) {
        this.discuss = discuss;
    }

    public String getNoveltyId() {
        return noveltyId;
    }

    public void setNoveltyId(String noveltyId) {
        this.noveltyId = noveltyId;
    }

    public String getNoveltyContent() {
        return noveltyContent;
    }

    public void setNoveltyContent(String noveltyContent) {
        this.noveltyContent = noveltyContent;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getDeleteState() {
        return deleteState;
    }

    /**
     * Stores the value as given; no check limits it to the codes listed at the field.
     */
    public void setDeleteState(int deleteState) {
        this.deleteState = deleteState;
    }

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public String getZanNumber() {
        return zanNumber;
    }

    public void setZanNumber(String zanNumber) {
        this.zanNumber = zanNumber;
    }

    public String getDiscussNumber() {
        return discussNumber;
    }

    public void setDiscussNumber(String discussNumber) {
        this.discussNumber = discussNumber;
    }

    public String getCollectionNumber() {
        return collectionNumber;
    }

    public void setCollectionNumber(String collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Returns null when no image list was set, so callers should check for null before iterating.
     */
    public List<ImageBean> getNoveltyImage() {
        return noveltyImage;
    }

    public void setNoveltyImage(List<ImageBean> noveltyImage) {
        this.noveltyImage = noveltyImage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoserContent() {
        return loserContent;
    }

    public void setLoserContent(String loserContent) {
        this.loserContent = loserContent;
    }
}
