package com.garrario.module_home.entity;

import java.io.Serializable;

/**
 * A post (duty) to pick when joining; postId is what PostBean sends.
 */
public class CommunityPostListBean implements Serializable {

    private int postId;
    private String postName;

    public int getPostId() {
        return postId;
    }

    public String getPostName() {
        return postName;
    }
}
