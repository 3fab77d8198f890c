/*
 * Wraps any object as a sectioned list entry for the adapter library's JSectionEntity, marking it
 * as a header or as an item of a given type. Each constructor sets only its own extra field, so
 * title stays null unless the second constructor is used and itemType stays 0 unless the third is.
 */
package com.garrario.module_live.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class HomeListSection extends JSectionEntity {
    private boolean isHeader;
    /**
     * Untyped payload; readers must cast it back to whatever type was stored.
     */
    private Object object;
    private int itemType;
    private String title;

    public HomeListSection(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    public HomeListSection(boolean isHeader, Object object, String title) {
        this.isHeader = isHeader;
        this.object = object;
        this.title = title;
    }

    public HomeListSection(boolean isHeader, Object object, int itemType) {
        this.isHeader = isHeader;
        this.object = object;
        this.itemType = itemType;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    @Override
    public int getItemType() {
        // -99 is the header item type of SectionEntity
        return isHeader() ? -99 : itemType;
    }
}
