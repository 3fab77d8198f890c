package com.garrario.module_home.entity;

/**
 * A branch club of an org (getByCurrentOrgId). state 1 means enabled; orgId is a number sent as
 * text.
 */
public class BranchClubBean {

    private String orgId;
    private String label;
    private String logo;
    private int state;

    public String getOrgId() {
        return orgId;
    }

    public String getLabel() {
        return label;
    }

    public String getLogo() {
        return logo;
    }

    public int getState() {
        return state;
    }
}
