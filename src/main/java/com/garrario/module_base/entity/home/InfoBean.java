package com.garrario.module_base.entity.home;

/**
 * Info list of a city page.
 */
public class InfoBean {

    /**
     * One row of the list; the row layout shows no field of it.
     */
    public static class InfoItem {
    }
}
