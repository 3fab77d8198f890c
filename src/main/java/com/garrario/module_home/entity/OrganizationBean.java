package com.garrario.module_home.entity;

import java.util.List;

/**
 * A page of organisations (structure branch, or associations and clubs); hasMore and pageSize are
 * used as the page count.
 */
public class OrganizationBean {

    private int hasMore;
    private int pageSize;
    private List<RecordListBean> recordList;

    public int getHasMore() {
        return hasMore;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    /**
     * One organisation. isDisplayList is true once the user has joined it; a positive
     * forwardOrgId is the org its home page opens.
     */
    public static class RecordListBean {
        private String name;
        private String icon;
        private int totalNum;
        private boolean isDisplayList;
        private long orgId;
        private long forwardOrgId;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public boolean isIsDisplayList() {
            return isDisplayList;
        }

        public void setIsDisplayList(boolean isDisplayList) {
            this.isDisplayList = isDisplayList;
        }

        public long getOrgId() {
            return orgId;
        }

        public long getForwardOrgId() {
            return forwardOrgId;
        }
    }
}
