package com.garrario.module_me.entity;

/**
 * One function of the shortcut list; a fixed one can't be taken out of the current list.
 */
public class AppBean {
    private int id;
    private String name;
    private boolean fix;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFix() {
        return fix;
    }
}
