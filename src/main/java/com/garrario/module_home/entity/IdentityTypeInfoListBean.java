/*
 * Plain data holder for one identity type: two int fields, a name, and lists of
 * CommunityPostListBean and CommunityDeptListBean, all set and read through getters and setters.
 */
package com.garrario.module_home.entity;

import java.util.List;

public class IdentityTypeInfoListBean {

    /**
     * Both ints default to 0 when never set, so an unset value reads as 0.
     */
    private int identityTypeId;
    private int type;
    private String name;
    /**
     * Both lists stay null, not empty, until their setters run, so code that iterates them needs a
     * null check.
     */
    private List<CommunityPostListBean> communityPostList;
    private List<CommunityDeptListBean> communityDeptList;

    public int getIdentityTypeId() {
        return identityTypeId;
    }

    public void setIdentityTypeId(int identityTypeId) {
        this.identityTypeId = identityTypeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CommunityPostListBean> getCommunityPostList() {
        return communityPostList;
    }

    public void setCommunityPostList(List<CommunityPostListBean> communityPostList) {
        this.communityPostList = communityPostList;
    }

    public List<CommunityDeptListBean> getCommunityDeptList() {
        return communityDeptList;
    }

    public void setCommunityDeptList(List<CommunityDeptListBean> communityDeptList) {
        this.communityDeptList = communityDeptList;
    }
}
