/*
 * Declares a single string key constant inside an interface.
 */
package com.garrario.module_home.config;

public interface HomeEventKey {

    /**
     * 学校简介
     */
    public static final String SCHOOL_PROFILE = "school_profile";
}
