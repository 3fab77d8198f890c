package com.garrario.module_me.entity;

/**
 * One cell of the personal-centre menu: an icon URL from the server, or a bundled icon (resIcon)
 * for the cells the app builds itself.
 */
public class MenuBean {
    private int id;
    private String name;
    private String icon;
    private int resIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }
}
