package com.garrario.module_me.entity;

/**
 * A comment of mine on an activity, with the activity's title and cover.
 */
public class CommentBean {
    private String id;
    private String commentId;
    private String title;
    private String content;
    private String cover;

    public String getId() {
        return id;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }
}
