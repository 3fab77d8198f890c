package com.garrario.module_home.entity;

import java.io.Serializable;

/**
 * A management type of the join page (OrganisationInfoBean.manageTypeInfoList). No screen reads
 * it yet, so it has no members.
 */
public class ManageTypeInfoListBean implements Serializable {
}
