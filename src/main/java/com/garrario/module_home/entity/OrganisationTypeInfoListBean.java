package com.garrario.module_home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One organisation type to join, with its identity types; passed as a router extra. phone is
 * copied in from the page data on screen.
 */
public class OrganisationTypeInfoListBean implements Serializable {

    private String name;
    private String phone;
    private List<IdentityTypeInfoListBean> identityTypeInfoList;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<IdentityTypeInfoListBean> getIdentityTypeInfoList() {
        return identityTypeInfoList;
    }
}
