package com.garrario.module_base.entity.main;

/**
 * A home navigation tab; fix ones cannot be moved.
 */
public class TopNavCatBean {
    private String catId;
    private String name;
    private boolean fix;

    public String getCatId() {
        return catId;
    }

    public String getName() {
        return name;
    }

    public boolean isFix() {
        return fix;
    }
}
