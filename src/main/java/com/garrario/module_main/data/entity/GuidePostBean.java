package com.garrario.module_main.data.entity;

import java.util.List;

/**
 * JSON body of POST /public/api/index/open: the user and the communities picked in the guide.
 */
public class GuidePostBean {
    private String userId;
    private List<SubmitVosBean> submitVos;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSubmitVos(List<SubmitVosBean> submitVos) {
        this.submitVos = submitVos;
    }

    /**
     * A picked community: its id when it exists, otherwise the typed platform name.
     */
    public static class SubmitVosBean {
        private String type;
        private String communityId;
        private String platformName;

        public void setType(String type) {
            this.type = type;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }
    }
}
