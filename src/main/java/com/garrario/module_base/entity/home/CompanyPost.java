/*
 * Mutable pair of a post id and its display name, both text with a getter and setter; either stays
 * null until set.
 */
package com.garrario.module_base.entity.home;

/**
 * A post (job title) to pick when joining.
 */
public class CompanyPost {
    private String postId;
    private String postName;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }
}
