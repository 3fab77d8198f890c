package com.garrario.module_home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Overview or introduction of a school (school/profile): one entry per tab.
 */
public class SchoolOverviewBean {

    private List<AllDataBean> allData;

    public List<AllDataBean> getAllData() {
        return allData;
    }

    /**
     * One tab. type "lead" carries lead, "tree" carries tree, any other type is rich text; passed
     * as a router extra.
     */
    public static class AllDataBean implements Serializable {
        private String type;
        private String name;
        private RichBean rich;
        private List<LeadBean> lead;
        private TreeBean tree;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public RichBean getRich() {
            return rich;
        }

        public List<LeadBean> getLead() {
            return lead;
        }

        public TreeBean getTree() {
            return tree;
        }

        /**
         * Rich-text tab: title and HTML content.
         */
        public static class RichBean implements Serializable {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * Organisation tree: groups, each with the names under it.
         */
        public static class TreeBean implements Serializable {
            private List<TreeListBean> list;

            public List<TreeListBean> getList() {
                return list;
            }

            public static class TreeListBean implements Serializable {
                private String name;
                private List<String> itoName;

                public String getName() {
                    return name;
                }

                public List<String> getItoName() {
                    return itoName;
                }
            }
        }
    }
}
