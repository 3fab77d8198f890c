/*
 * One comment with its author, text, times, counts, like state and a block of replies. Only zan
 * and zanNumber have setters, so a like can be updated on the item in place without reloading. The
 * class is Serializable, so a whole comment, replies included, can be passed between screens.
 */
package com.garrario.module_publish.entity.comment;

import java.io.Serializable;
import java.util.List;

/**
 * One comment with the first of its replies. zan "0" means the current user liked it; counts are
 * text.
 */
public class CommentBean implements Serializable {
    private String commentId;
    private String userId;
    private String userName;
    private String userImage;
    private String content;
    private String addTime;
    private String updateTime;
    private String discussNumber;
    /**
     * Only "0" means liked, so any other value, null included, reads as not liked.
     */
    private String zan;
    /**
     * The like count is text, so a toggle must parse it, change it by one and store it back as
     * text.
     */
    private String zanNumber;
    /**
     * CommentRepliesBean is Serializable too, which lets the comment serialize together with its
     * replies.
     */
    private CommentRepliesBean commentReplies;

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getDiscussNumber() {
        return discussNumber;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getZanNumber() {
        return zanNumber;
    }

    public void setZanNumber(String zanNumber) {
        this.zanNumber = zanNumber;
    }

    public CommentRepliesBean getCommentReplies() {
        return commentReplies;
    }

    /**
     * The replies shown under the comment, and how many there are in all.
     */
    public static class CommentRepliesBean implements Serializable {
        /**
         * count can exceed list.size(): a count of 5 with two items in the list leaves three
         * replies not shown.
         */
        private int count;
        private List<ReplyBean> list;

        public int getCount() {
            return count;
        }

        public List<ReplyBean> getList() {
            return list;
        }
    }
}
