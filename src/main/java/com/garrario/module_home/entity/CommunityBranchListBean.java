/*
 * Carries one branch record: an id, a name, three lists of CommunityPostListBean and a
 * VerifyNameBean match result, read and written through plain getters and setters with no
 * defaults, so every field is null until set.
 */
package com.garrario.module_home.entity;

import java.util.List;

public class CommunityBranchListBean {
    private String id,name;
    /**
     * These lists hold CommunityPostListBean, not the CompanyPost type that
     * SHuiVerifyDialog.setList takes, so they must be converted before being shown there.
     */
    private List<CommunityPostListBean> shanghuiCommunityPostList,qiyeCommunityPostList,fenhuiCommunityPostList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Declared among the accessors but behaves like the other fields: null until
     * setCompanyNamematch runs.
     */
    private VerifyNameBean companyNamematch;

    public VerifyNameBean getCompanyNamematch() {
        return companyNamematch;
    }

    public void setCompanyNamematch(VerifyNameBean companyNamematch) {
        this.companyNamematch = companyNamematch;
    }

    public List<CommunityPostListBean> getShanghuiCommunityPostList() {
        return shanghuiCommunityPostList;
    }

    public void setShanghuiCommunityPostList(List<CommunityPostListBean> shanghuiCommunityPostList) {
        this.shanghuiCommunityPostList = shanghuiCommunityPostList;
    }

    public List<CommunityPostListBean> getQiyeCommunityPostList() {
        return qiyeCommunityPostList;
    }

    public void setQiyeCommunityPostList(List<CommunityPostListBean> qiyeCommunityPostList) {
        this.qiyeCommunityPostList = qiyeCommunityPostList;
    }

    public List<CommunityPostListBean> getFenhuiCommunityPostList() {
        return fenhuiCommunityPostList;
    }

    public void setFenhuiCommunityPostList(List<CommunityPostListBean> fenhuiCommunityPostList) {
        this.fenhuiCommunityPostList = fenhuiCommunityPostList;
    }
}
