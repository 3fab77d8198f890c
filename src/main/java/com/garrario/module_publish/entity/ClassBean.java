package com.garrario.module_publish.entity;

/**
 * One demand class an organisation offers.
 */
public class ClassBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
