package com.garrario.module_publish.entity.param;

import java.io.Serializable;

/**
 * A review being written for activity id: cover (bg), title and HTML body, for preview and publish.
 */
public class WonderfulParam implements Serializable {
    private String id;
    private String bg;
    private String title;
    private String html;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
