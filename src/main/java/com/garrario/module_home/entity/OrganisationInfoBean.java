/*
 * Holds three lists returned together: organisation type entries, community branches and manage
 * type entries, each with a getter and setter pair.
 */
package com.garrario.module_home.entity;

import java.util.List;

/**
 * 描述：部门返回信息
 */
public class OrganisationInfoBean {


    /**
     * All three lists are null until set, not empty.
     */
    private List<OrganisationTypeInfoListBean> organisationTypeInfoList;

    /**
     * Each branch carries its own post lists and name-match result, so this list is the way to
     * reach the per-branch posts.
     */
    private List<CommunityBranchListBean> communityBranchList;

    private List<ManageTypeInfoListBean> manageTypeInfoList;

    public List<OrganisationTypeInfoListBean> getOrganisationTypeInfoList() {
        return organisationTypeInfoList;
    }

    public void setOrganisationTypeInfoList(List<OrganisationTypeInfoListBean> organisationTypeInfoList) {
        this.organisationTypeInfoList = organisationTypeInfoList;
    }

    public List<CommunityBranchListBean> getCommunityBranchList() {
        return communityBranchList;
    }

    public void setCommunityBranchList(List<CommunityBranchListBean> communityBranchList) {
        this.communityBranchList = communityBranchList;
    }

    public List<ManageTypeInfoListBean> getManageTypeInfoList() {
        return manageTypeInfoList;
    }

    public void setManageTypeInfoList(List<ManageTypeInfoListBean> manageTypeInfoList) {
        this.manageTypeInfoList = manageTypeInfoList;
    }
}
