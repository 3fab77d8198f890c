package com.garrario.module_home.entity;

import java.util.List;

/**
 * The user's join application for an org (communityadd/getInfo): the orgs and education types to
 * pick from, and any earlier application. state 0 none yet, 2 under review.
 */
public class CommunityInfoBean {

    private int state;
    private String remark;
    private List<OrgBean> orgs;
    private List<String> eduTypes;
    private PersonInfo personInfo;

    public int getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public List<OrgBean> getOrgs() {
        return orgs;
    }

    public List<String> getEduTypes() {
        return eduTypes;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }

    /**
     * An org the user can apply to; orgId is sent back as text.
     */
    public static class OrgBean {
        private String orgId;
        private String orgName;

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }
    }

    /**
     * The earlier application, with the same fields the form submits.
     */
    public static class PersonInfo {
        private String orgId;
        private String orgName;
        private String name;
        private String phone;
        private String photo;
        private String idcard;
        private String eduType;
        private String major;
        private String admissionDate;
        private String clazz;
        private String graduationCertificate;

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getEduType() {
            return eduType;
        }

        public String getMajor() {
            return major;
        }

        public String getAdmissionDate() {
            return admissionDate;
        }

        public String getClazz() {
            return clazz;
        }

        public String getGraduationCertificate() {
            return graduationCertificate;
        }
    }
}
