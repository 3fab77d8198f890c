/*
 * Entry of a sectioned list that is either a header or an item carrying an object, with a title or
 * an item type depending on which constructor built it.
 */
package com.garrario.module_home.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class HomeListSection extends JSectionEntity {
    private boolean isHeader;
    private int itemType;
    private String title;

    private Object object;

    public HomeListSection(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }


    /**
     * Only this constructor sets title; the others leave it null.
     */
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


    // -99 is the section header item type
    @Override
    public int getItemType() {
        // A non-header built by the first two constructors reports itemType 0.
        return isHeader() ? -99 : itemType;
    }
}
