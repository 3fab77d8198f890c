/*
 * Event tag strings the personal-center screens use to ask for a refresh of the user info, the
 * user menu or the contact info.
 */
package com.garrario.module_me.config;

/**
 * desc   : 我的模块页面事件传递标签
 */

public interface MeEventKey {
    String REFRESH_USER_INFO = "user_info";
    String REFRESH_USER_MENU = "user_menu";
    String REFRESH_CONTACT_INFO = "contact_info";
}
