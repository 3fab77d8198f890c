package com.garrario.module_home.entity;

import java.io.Serializable;

/**
 * Page data for joining an org or applying as its admin (organize/addPageData); passed as a
 * router extra.
 */
public class CommunityJoinBean implements Serializable {

    private String organisationName;
    private String phone;
    private String adminExplainWebUrl;
    private OrganisationInfoBean organisationInfo;

    public String getOrganisationName() {
        return organisationName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Route of the admin explanation page inside the bundled H5 app.
     */
    public String getAdminExplainWebUrl() {
        return adminExplainWebUrl;
    }

    public OrganisationInfoBean getOrganisationInfo() {
        return organisationInfo;
    }
}
