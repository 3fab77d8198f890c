/*
 * Holds an org id, a type and a list of JoinOrgBean entries. Each JoinOrgBean carries an org id,
 * gname, icon and two flags, isSelect and isManage, which have setters and so can change after the
 * list is loaded, for example to mark one entry as chosen.
 */
package com.garrario.module_base.entity.home;

import java.util.List;

public class SecondNavigationBean {

    private long orgId;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getOrgId() {
        return orgId;
    }

    /**
     * null until setIndexAddCommunityList runs; the getter returns the stored list itself, so
     * edits to it change this bean.
     */
    private List<JoinOrgBean> indexAddCommunityList;

    public List<JoinOrgBean> getIndexAddCommunityList() {
        return indexAddCommunityList;
    }

    public void setIndexAddCommunityList(List<JoinOrgBean> indexAddCommunityList) {
        this.indexAddCommunityList = indexAddCommunityList;
    }

    /**
     * Static, so entries can be created without an enclosing SecondNavigationBean.
     */
    public static class JoinOrgBean {

        private long orgId;
        private String gname;
        private String icon;
        /**
         * Both flags start false; nothing here keeps only one entry selected, so any such rule
         * lies with whoever calls setSelect.
         */
        private boolean isSelect;
        private boolean isManage;

        public void setOrgId(long orgId) {
            this.orgId = orgId;
        }

        public long getOrgId() {
            return orgId;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getGname() {
            return gname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isManage() {
            return isManage;
        }

        public void setManage(boolean manage) {
            isManage = manage;
        }
    }
}
