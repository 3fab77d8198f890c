/*
 * Orders three page entries by position 0 to 2, which matches each constant's ordinal. It offers
 * lookup by position, the count, and the constant names in declaration order.
 */
package com.garrario.module_home.config;

public enum MultiPage {
    校友(0),
    协会(1),
    企业(2);

    final private int position;

    private MultiPage(int position) {
        this.position = position;
    }

    /**
     * Indexes values() by position directly, so any position outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static MultiPage getPage(int position) {
        return MultiPage.values()[position];
    }

    public static int size() {
        return MultiPage.values().length;
    }

    public static String[] getPageNames() {
        MultiPage[] pages = MultiPage.values();
        String[] names = new String[pages.length];
        for (int i = 0; i < pages.length; i++) {
            names[i] = pages[i].name();
        }
        return names;
    }

    public int getPosition() {
        return position;
    }
}
