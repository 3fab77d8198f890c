package com.garrario.module_home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group of school leaders (school/organize, or the "lead" tab of the overview): group title and
 * its people.
 */
public class LeadBean implements Serializable {

    private String title;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One leader: name, duty (dev), photo and introduction.
     */
    public static class ListBean implements Serializable {
        private String name;
        private String dev;
        private String image;
        private String content;

        public String getName() {
            return name;
        }

        public String getDev() {
            return dev;
        }

        public String getImage() {
            return image;
        }

        public String getContent() {
            return content;
        }
    }
}
