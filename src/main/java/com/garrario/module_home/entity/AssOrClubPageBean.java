package com.garrario.module_home.entity;

import java.util.List;

/**
 * Page data for creating an association or club (brand/createPage): icon, name and the labels to
 * pick from.
 */
public class AssOrClubPageBean {

    private String icon;
    private String name;
    private List<LabelListBean> labelList;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public List<LabelListBean> getLabelList() {
        return labelList;
    }

    /**
     * A label; the user's own labels are made on screen with setName.
     */
    public static class LabelListBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
