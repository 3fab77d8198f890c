package com.garrario.module_base.entity.main;

/**
 * A top navigation tab of the home page.
 */
public class FirstNavigationBean {
    private String name;

    public String getName() {
        return name;
    }
}
