/*
 * Collects the fields of one submission in a mutable object whose setters return this, so a caller
 * can build it in one chain such as new PostBean().setUserId(u).setPostId(3). It nests a list of
 * CommunityBranchIdsBean entries, each holding post ids and custom post names as Strings, while
 * the outer post and dept ids are ints and communityId is a long. Only adminType and isAdmin have
 * non-zero defaults; every other int starts at 0, and every String and the list start null.
 */
package com.garrario.module_home.entity;

import java.util.List;

/**
 * 描述：提交信息参数
 */
public class PostBean {


    /**
     * Every String field, the phone and the ids included, stays null until its setter is called;
     * nothing here trims or validates the values.
     */
    private String userId, cityId, userName, customDeptName, provinceId,
            identityCardFront, identityCardReverse, linkPhone, schoolCertificate, customPostName,
            organisationType;
    /**
     * communityId is the only long field, so it holds ids beyond the int range that the other
     * numeric ids are limited to.
     */
    private long communityId;
    /**
     * adminType starts at -1 and isAdmin at 1, so a chain that never calls their setters still
     * carries these values rather than 0; identityType, organisation, deptId, postId and
     * isPublicPhone start at 0.
     */
    private int identityType, organisation, deptId, postId, adminType = -1, isAdmin = 1, isPublicPhone;


    /**
     * Null until set, not an empty list; the setter keeps the caller's list itself, so later
     * changes to that list show up here.
     */
    private List<CommunityBranchIdsBean> communityBranchIds;


    public int getAdminType() {
        return adminType;
    }

    /**
     * Returns this same instance, which is what lets the setters chain.
     */
    public PostBean setAdminType(int adminType) {
        this.adminType = adminType;
        return this;
    }

    public String getCityId() {
        return cityId;
    }

    public PostBean setCityId(String cityId) {
        this.cityId = cityId;
        return this;
    }

    public int getDeptId() {
        return deptId;
    }

    public PostBean setDeptId(int deptId) {
        this.deptId = deptId;
        return this;
    }

    public String getCustomDeptName() {
        return customDeptName;
    }

    public PostBean setCustomDeptName(String customDeptName) {
        this.customDeptName = customDeptName;
        return this;
    }

    public String getIdentityCardFront() {
        return identityCardFront;
    }

    public PostBean setIdentityCardFront(String identityCardFront) {
        this.identityCardFront = identityCardFront;
        return this;
    }

    public String getIdentityCardReverse() {
        return identityCardReverse;
    }

    public PostBean setIdentityCardReverse(String identityCardReverse) {
        this.identityCardReverse = identityCardReverse;
        return this;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public PostBean setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
        return this;
    }

    public int getIsPublicPhone() {
        return isPublicPhone;
    }

    /**
     * isPublicPhone is an int rather than a boolean, so any value is stored as given; the default
     * is 0.
     */
    public PostBean setIsPublicPhone(int isPublicPhone) {
        this.isPublicPhone = isPublicPhone;
        return this;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public PostBean setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
        return this;
    }

    public String getOrganisationType() {
        return organisationType;
    }

    public PostBean setOrganisationType(String organisationType) {
        this.organisationType = organisationType;
        return this;
    }

    public int getPostId() {
        return postId;
    }

    /**
     * Takes an int, unlike the String post ids inside CommunityBranchIdsBean, so a String id must
     * be converted before it is set here.
     */
    public PostBean setPostId(int postId) {
        this.postId = postId;
        return this;
    }

    public String getCustomPostName() {
        return customPostName;
    }

    public PostBean setCustomPostName(String customPostName) {
        this.customPostName = customPostName;
        return this;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public PostBean setProvinceId(String provinceId) {
        this.provinceId = provinceId;
        return this;
    }

    public String getSchoolCertificate() {
        return schoolCertificate;
    }

    public PostBean setSchoolCertificate(String schoolCertificate) {
        this.schoolCertificate = schoolCertificate;
        return this;
    }

    public long getCommunityId() {
        return communityId;
    }

    /**
     * Accepts a long; an int argument widens without loss.
     */
    public PostBean setCommunityId(long communityId) {
        this.communityId = communityId;
        return this;
    }

    public int getIdentityType() {
        return identityType;
    }

    public PostBean setIdentityType(int identityType) {
        this.identityType = identityType;
        return this;
    }

    public int getOrganisation() {
        return organisation;
    }

    public PostBean setOrganisation(int organisation) {
        this.organisation = organisation;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public PostBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public PostBean setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public List<CommunityBranchIdsBean> getCommunityBranchIds() {
        return communityBranchIds;
    }

    public PostBean setCommunityBranchIds(List<CommunityBranchIdsBean> communityBranchIds) {
        this.communityBranchIds = communityBranchIds;
        return this;
    }

    /**
     * A static nested class, so entries are created without an outer PostBean and hold no
     * reference to one.
     */
    public static class CommunityBranchIdsBean {
        /**
         * commercePostId	否	string	商会职务id
         * customCommercePostName	否	string	自定义商会职务名称。
         * companyName	否	string	企业名称
         * companyPostId	否	string	企业职务id
         * customCompanyPostName	否	string	自定义企业职务名称
         * brandPostId	否	string	品牌职务id
         * customBrandPostName	否	string	自定义品牌职务名称
         */
        private String commercePostId, customCommercePostName, companyName, companyPostId, customCompanyPostName, brandPostId, customBrandPostName, id;

        public String getCommercePostId() {
            return commercePostId;
        }

        /**
         * These setters also return this, so one branch entry can be built in a single chain and
         * then added to the outer list.
         */
        public CommunityBranchIdsBean setCommercePostId(String commercePostId) {
            this.commercePostId = commercePostId;
            return this;
        }

        public String getCustomCommercePostName() {
            return customCommercePostName;
        }

        public CommunityBranchIdsBean setCustomCommercePostName(String customCommercePostName) {
            this.customCommercePostName = customCommercePostName;
            return this;
        }

        public String getCompanyName() {
            return companyName;
        }

        public CommunityBranchIdsBean setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public String getCompanyPostId() {
            return companyPostId;
        }

        public CommunityBranchIdsBean setCompanyPostId(String companyPostId) {
            this.companyPostId = companyPostId;
            return this;
        }

        public String getCustomCompanyPostName() {
            return customCompanyPostName;
        }

        public CommunityBranchIdsBean setCustomCompanyPostName(String customCompanyPostName) {
            this.customCompanyPostName = customCompanyPostName;
            return this;
        }

        public String getBrandPostId() {
            return brandPostId;
        }

        public CommunityBranchIdsBean setBrandPostId(String brandPostId) {
            this.brandPostId = brandPostId;
            return this;
        }

        public String getCustomBrandPostName() {
            return customBrandPostName;
        }

        public CommunityBranchIdsBean setCustomBrandPostName(String customBrandPostName) {
            this.customBrandPostName = customBrandPostName;
            return this;
        }

        public String getId() {
            return id;
        }

        /**
         * The last setter of the chain; it returns the same entry, so the result can go straight
         * into a list add.
         */
        public CommunityBranchIdsBean setId(String id) {
            this.id = id;
            return this;
        }
    }
}
