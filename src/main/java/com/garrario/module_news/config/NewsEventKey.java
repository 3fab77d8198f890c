package com.garrario.module_news.config;

/**
 * Holds string keys for notifications posted within the news module.
 */
public interface NewsEventKey {
    //用户信息刷新通知
    String REFRESH_USER = "user_info";
}
