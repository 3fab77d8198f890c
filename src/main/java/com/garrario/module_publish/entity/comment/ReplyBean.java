/*
 * Holds one reply to a comment as plain strings, counts included, and can be serialised whole.
 * Only the like flag and like count have setters, so they alone can change after loading; the
 * other fields have no setter or constructor and can only be filled by reflection or
 * deserialisation.
 */
package com.garrario.module_publish.entity.comment;

import java.io.Serializable;

/**
 * A reply to a comment. replyuserName and coverContent name and quote the reply it answers, if
 * any.
 */
public class ReplyBean implements Serializable {
    private String replyId;
    private String commentId;
    private String userId;
    private String userName;
    private String userImage;
    private String replyuserName;
    private String content;
    private String coverContent;
    private String addTime;
    /**
     * Counts stay strings; nothing here parses or checks them.
     */
    private String discussNumber;
    private String zan;
    private String zanNumber;

    public String getReplyId() {
        return replyId;
    }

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

    public String getReplyuserName() {
        return replyuserName;
    }

    public String getContent() {
        return content;
    }

    public String getCoverContent() {
        return coverContent;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getDiscussNumber() {
        return discussNumber;
    }

    public String getZan() {
        return zan;
    }

    /**
     * Replacing the flag leaves zanNumber as it was, so a caller changing one must set the other
     * itself.
     */
    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getZanNumber() {
        return zanNumber;
    }

    public void setZanNumber(String zanNumber) {
        this.zanNumber = zanNumber;
    }
}
