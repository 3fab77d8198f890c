/*
 * Wraps a payload as a row of a sectioned adapter whose content rows may carry their own type. A
 * header always reports the header type whatever itemType holds; any other row reports itemType,
 * such as SECTION_NAV_ITEM_1 or SECTION_NAV_ITEM_2.
 */
package com.garrario.module_base.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class NavManagerSection extends JSectionEntity {

    public static final int SECTION_NAV_ITEM_1 = 1;
    public static final int SECTION_NAV_ITEM_2 = 2;

    private boolean isHeader;
    private Object object;
    private int itemType;

    /**
     * itemType stays 0 here, so a non-header built this way reports type 0 until setItemType is
     * called.
     */
    public NavManagerSection(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    /**
     * isHeader stays false, so the given type is reported until setHeader(true) turns the row into
     * a header.
     */
    public NavManagerSection(int itemType, Object object) {
        this.object = object;
        this.itemType = itemType;
    }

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

    @Override
    public int getItemType() {
        // -99 is the SectionEntity header item type
        return isHeader() ? -99 : itemType;
    }

}
