package com.garrario.module_news.entity;

import java.io.Serializable;

/**
 * A news category: id is what the user's choice stores, navId what its list is asked by.
 */
public class ZiXunBean implements Serializable {
    private String id;
    private int navId;
    private String name;

    public String getId() {
        return id;
    }

    public int getNavId() {
        return navId;
    }

    public String getName() {
        return name;
    }
}
