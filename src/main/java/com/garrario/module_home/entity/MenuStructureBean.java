package com.garrario.module_home.entity;

import java.util.List;

/**
 * Alumni association home (organizationalStructureNav): the three counters, shown as text, and
 * the menu tabs.
 */
public class MenuStructureBean {

    private String totalOrganizationalNum;
    private String totalCityNum;
    private String totalMemberNum;
    private List<OrganizationalStructureMenusBean> organizationalStructureMenus;

    public String getTotalOrganizationalNum() {
        return totalOrganizationalNum;
    }

    public String getTotalCityNum() {
        return totalCityNum;
    }

    public String getTotalMemberNum() {
        return totalMemberNum;
    }

    public List<OrganizationalStructureMenusBean> getOrganizationalStructureMenus() {
        return organizationalStructureMenus;
    }

    /**
     * A menu tab; menuType and menuId select the list it shows.
     */
    public static class OrganizationalStructureMenusBean {
        private int menuId;
        private int menuType;
        private String name;

        public int getMenuId() {
            return menuId;
        }

        public int getMenuType() {
            return menuType;
        }

        public String getName() {
            return name;
        }
    }
}
