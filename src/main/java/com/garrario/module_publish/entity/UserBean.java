package com.garrario.module_publish.entity;

/**
 * A user who liked a post.
 */
public class UserBean {
    private String headPicture;
    private String userName;

    public String getHeadPicture() {
        return headPicture;
    }

    public String getUserName() {
        return userName;
    }
}
