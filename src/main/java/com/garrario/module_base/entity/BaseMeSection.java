/*
 * Wraps any payload as one row of a sectioned list adapter, marking it as a header or a content
 * row and carrying a string flag and an isMore flag for the adapter to read. The row type depends
 * only on isHeader, so content rows cannot ask for a type of their own.
 */
package com.garrario.module_base.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class BaseMeSection extends JSectionEntity {
    public static final String BASE = "base_toolbar_tab_control_fragment";
    public static final String COMMONUSE = "commonUse";
    public static final String COMMUNITY_APP = "communityApp";
    private Object object;
    private String flag;
    private boolean isHeader;
    private boolean isMore;

    public BaseMeSection(boolean isHeader, Object object, String flag, boolean isMore) {
        this.isHeader = isHeader;
        this.object = object;
        this.flag = flag;
        this.isMore = isMore;
    }

    /**
     * Leaves flag null and isMore false, so getFlag returns null and isMore returns false for rows
     * built this way.
     */
    public BaseMeSection(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public String getFlag() {
        return flag;
    }

    public boolean isMore() {
        return isMore;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Any change to isHeader after construction is impossible here, so a row's type is fixed once
     * built.
     */
    @Override
    public int getItemType() {
        // SectionEntity header (-99) and content (-100) item types
        return isHeader() ? -99 : -100;
    }
}
