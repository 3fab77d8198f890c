/*
 * Holds the display data for one news item: author name, tag, title, summary, image and detail
 * addresses, and praise, comment and read counts. Four constructors fill different subsets of
 * these. Any field a constructor leaves out stays null or zero, except UserName, which starts as
 * demo_user unless the full constructor replaces it.
 */
package com.garrario.module_home.data.pojo;

public class NewInfo {

    // 用户名
    private String UserName = "demo_user";
    // 标签 如 校友圈，学院动态等
    private String Tag;
    // 标题
    private String Title;
    // 内容概要
    private String Summary;
    // 图片地址
    private String ImageUrl;
    // 点赞数
    private int Praise;
    // 评论数
    private int Comment;
    // 浏览数
    private int Read;
    // 详情地址
    private String DetailUrl;

    public NewInfo() {

    }

    /**
     * Fills the three counts with random values. The cast truncates Math.random() * n + offset
     * toward zero, so Praise falls in 5..104, Comment in 5..54 and Read in 50..549. For example, a
     * draw of 0.5 gives Praise 55. Summary, ImageUrl and DetailUrl stay null.
     */
    public NewInfo(String tag, String title) {
        Tag = tag;
        Title = title;
        Praise = (int) (Math.random() * 100 + 5);
        Comment = (int) (Math.random() * 50 + 5);
        Read = (int) (Math.random() * 500 + 50);
    }

    /**
     * Sets only the text fields, so Praise, Comment and Read all stay 0.
     */
    public NewInfo(String tag, String title, String summary, String imageUrl, String detailUrl) {
        Tag = tag;
        Title = title;
        Summary = summary;
        ImageUrl = imageUrl;
        DetailUrl = detailUrl;
    }

    public NewInfo(String userName, String tag, String title, String summary, String imageUrl, int praise, int comment, int read, String detailUrl) {
        UserName = userName;
        Tag = tag;
        Title = title;
        Summary = summary;
        ImageUrl = imageUrl;
        Praise = praise;
        Comment = comment;
        Read = read;
        DetailUrl = detailUrl;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * Each setter returns this, so new NewInfo().setTag(a).setTitle(b) builds an item in one
     * expression.
     */
    public NewInfo setUserName(String userName) {
        UserName = userName;
        return this;
    }

    public String getTag() {
        return Tag;
    }

    public NewInfo setTag(String tag) {
        Tag = tag;
        return this;
    }

    public String getTitle() {
        return Title;
    }

    public NewInfo setTitle(String title) {
        Title = title;
        return this;
    }

    public String getSummary() {
        return Summary;
    }

    public NewInfo setSummary(String summary) {
        Summary = summary;
        return this;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public NewInfo setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
        return this;
    }

    public int getPraise() {
        return Praise;
    }

    public NewInfo setPraise(int praise) {
        Praise = praise;
        return this;
    }

    public int getComment() {
        return Comment;
    }

    public NewInfo setComment(int comment) {
        Comment = comment;
        return this;
    }

    public int getRead() {
        return Read;
    }

    public NewInfo setRead(int read) {
        Read = read;
        return this;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public NewInfo setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
        return this;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, for example Summary='null'.
        return "NewInfo{" +
                "UserName='" + UserName + '\'' +
                ", Tag='" + Tag + '\'' +
                ", Title='" + Title + '\'' +
                ", Summary='" + Summary + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", Praise=" + Praise +
                ", Comment=" + Comment +
                ", Read=" + Read +
                ", DetailUrl='" + DetailUrl + '\'' +
                '}';
    }
}
