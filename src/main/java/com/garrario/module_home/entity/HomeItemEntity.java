/*
 * Pairs one of the view-type codes 1 to 9 declared here with an untyped content object, so a
 * multi-item adapter can choose a row layout from getItemType.
 */
package com.garrario.module_home.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeItemEntity implements MultiItemEntity {

    public static final int ITEM_EMPTY = 1;
    public static final int BANNER = 2;
    public static final int ANNOUNCEMENT = 3;
    public static final int ENTRANCE = 4;
    public static final int MENU = 5;
    public static final int SECTION_HEAD = 6;
    public static final int ACTIVITY = 7;
    public static final int NEWS = 8;
    public static final int NEW_THINGS = 9;

    private int itemType;
    private Object content;

    public HomeItemEntity(int itemType, Object content) {

        this.itemType = itemType;
        // content is an Object, so readers must cast it by itemType, and a mismatch throws
        // ClassCastException; the constructor does not check itemType against the constants.
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
