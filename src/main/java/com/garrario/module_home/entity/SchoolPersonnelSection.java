/*
 * Entry of a sectioned list that is either a header or an item carrying an untyped object,
 * reporting -99 or -100 as its view type.
 */
package com.garrario.module_home.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class SchoolPersonnelSection extends JSectionEntity {
    private boolean isHeader;

    private int itemType;

    private Object object;

    public SchoolPersonnelSection(boolean isHeader, Object object ) {
        this.isHeader = isHeader;
        this.object = object;
    }

    /**
     * getItemType reads this flag on each call, so changing it moves the entry between header and
     * item rows at once.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    // -99 is the section header item type, -100 the normal item type
    @Override
    public int getItemType() {
        return isHeader() ? -99 : -100 ;
    }
}
