/*
 * Holds an organization's news category setup: an org id, a title and two lists of category
 * entries. Both lists share the nested CurrentTopNavCatListBean element type, so one entry class
 * describes categories in either list. Every accessor copies values in or out without checks or
 * conversion.
 */
package com.garrario.module_publish.entity;

import java.util.List;

public class NewsClassList {

    /**
     * A 64-bit org id at the top level; each entry carries its own orgId too.
     */
    private long orgId;
    private String title;
    /**
     * Same element type as currentTopNavCatList, so entries can move between the two lists without
     * conversion.
     */
    private List<CurrentTopNavCatListBean> moreTopNavCatList;
    private List<CurrentTopNavCatListBean> currentTopNavCatList;

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CurrentTopNavCatListBean> getMoreTopNavCatList() {
        return moreTopNavCatList;
    }

    public void setMoreTopNavCatList(List<CurrentTopNavCatListBean> moreTopNavCatList) {
        this.moreTopNavCatList = moreTopNavCatList;
    }

    public List<CurrentTopNavCatListBean> getCurrentTopNavCatList() {
        return currentTopNavCatList;
    }

    public void setCurrentTopNavCatList(List<CurrentTopNavCatListBean> currentTopNavCatList) {
        this.currentTopNavCatList = currentTopNavCatList;
    }

    /**
     * One category entry: ids, sort key, name and state fields, each with a plain getter and
     * setter.
     */
    public static class CurrentTopNavCatListBean {

        /**
         * A String id, separate from the numeric communityId and orgId fields below.
         */
        private String id;
        private long communityId;//社团id
        private String areaType;
        private long orgId;

        /**
         * An int here, while NewsNavType keeps navId as a String, so matching the two needs a
         * conversion.
         */
        private int navId;
        /**
         * A plain int sort key; nothing here sorts by it.
         */
        private int classSort;

        private String name;
        /**
         * Kept as a String, not parsed into a number or flag.
         */
        private String userState;

        /**
         * Passed through as a String, like areaType.
         */
        private String configId;


        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setCommunityId(long communityId) {
            this.communityId = communityId;
        }

        public long getCommunityId() {
            return communityId;
        }

        public void setOrgId(long orgId) {
            this.orgId = orgId;
        }

        public long getOrgId() {
            return orgId;
        }

        public int getNavId() {
            return navId;
        }

        public void setNavId(int navId) {
            this.navId = navId;
        }

        public int getClassSort() {
            return classSort;
        }

        public void setClassSort(int classSort) {
            this.classSort = classSort;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserState() {
            return userState;
        }

        public void setUserState(String userState) {
            this.userState = userState;
        }

        public void setConfigId(String configId) {
            this.configId = configId;
        }

        public void setAreaType(String areaType) {
            this.areaType = areaType;
        }

        public String getConfigId() {
            return configId;
        }

        public String getAreaType() {
            return areaType;
        }
    }
}
