/*
 * Entry of a sectioned search list: a header, or an item carrying an untyped object with an item
 * type such as SEARCH_INTEREST or SEARCH_HISTORY.
 */
package com.garrario.module_home.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class SearchSection extends JSectionEntity {
    private boolean isHeader;
    private int     itemType;

    private Object object;

    /**
     * Leaves itemType 0, so a non-header built here reports type 0.
     */
    public SearchSection(boolean isHeader, Object object ) {
        this.isHeader = isHeader;
        this.object = object;
    }

    /**
     * Leaves isHeader false, so the entry reports the given type; for example, SEARCH_HISTORY
     * gives 12.
     */
    public SearchSection(int itemType, Object object ) {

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

    public static final int SEARCH_INTEREST = 11;//查询类型：兴趣搜索
    public static final int SEARCH_HISTORY = 12;//查询类型：搜索历史

    // -99 is the section header item type
    @Override
    public int getItemType() {
        return isHeader() ? -99 : itemType ;
    }
}
