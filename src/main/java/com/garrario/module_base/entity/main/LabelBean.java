package com.garrario.module_base.entity.main;

import java.util.List;

/**
 * A community type of the guide ("interested community" label) with the orgs recommended for it.
 * check is the selection state on screen.
 */
public class LabelBean {
    private String name;
    private String chineseTitle;
    private String img;
    private String type;
    private int minLenth;
    private boolean check;
    private List<RecommendsBean> recommends;

    public String getName() {
        return name;
    }

    public String getChineseTitle() {
        return chineseTitle;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    /**
     * Fewest characters a typed org name needs.
     */
    public int getMinLenth() {
        return minLenth;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public static class RecommendsBean {
        private String name;
        private String pic;
        private String communityId;
        private long orgId;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getCommunityId() {
            return communityId;
        }

        public long getOrgId() {
            return orgId;
        }
    }
}
