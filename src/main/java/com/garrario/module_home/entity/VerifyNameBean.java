package com.garrario.module_home.entity;

import java.io.Serializable;

/**
 * Company name check of a branch entry (CommunityBranchListBean.companyNamematch). No screen
 * reads it yet, so it has no members.
 */
public class VerifyNameBean implements Serializable {
}
