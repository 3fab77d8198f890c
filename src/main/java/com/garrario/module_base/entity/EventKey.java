/*
 * Defines the string keys of LiveEventBus channels and small helpers that post on them. EventTool
 * sends both logout and login as GlobalEvent objects on the one EXIT_LOGIN key, so observers of
 * that key tell them apart by GlobalEvent.type, while home-entry data is posted on
 * ENTER_HOME_ACTION without a wrapper.
 */
package com.garrario.module_base.entity;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class EventKey {

    //刷新点赞 收藏
    public static final String EVENT_KEY_REFRESH_CDZ = "CDZ";
    //刷新用户标签
    public static final String USER_LABEL_REFRESH_KEY = "user_label_refresh_key";

    //退出登录监听
    public static final String EXIT_LOGIN = "EXIT_LOGIN";

    public static final String ENTER_HOME_ACTION = "ENTER_HOME_ACTION";

    public static final String NEWS_LABEL_KEY = "news_label_key";
    public static final String USER_LABEL_KEY = "user_label_key";

    public static final String EVENT_KEY_MOMENT_PUBLISH = "event_key_moment_publish";


    public static class EventTool {

        public static void postExitEvent() {
            LiveEventBus.get(EXIT_LOGIN).post(new GlobalEvent(GlobalEvent.exit_login));
        }
        /**
         * Posts on the EXIT_LOGIN key as well; only the type go_login separates it from the logout
         * event.
         */
        public static void postLoginEvent() {
            LiveEventBus.get(EXIT_LOGIN).post(new GlobalEvent(GlobalEvent.go_login));
        }

        /**
         * Posts data as given, so observers must cast it to whatever type the sender used.
         */
        public static void postEnterHomeFragmentEvent(Object data) {
            LiveEventBus.get(ENTER_HOME_ACTION).post(data);
        }

    }


    /**
     * type starts as go_login but both constructors overwrite it; data stays null with the
     * one-argument constructor.
     */
    public static class GlobalEvent {

        public int type = go_login;

        public static final int go_login = 0, exit_login = 1;

        public Object data;

        public GlobalEvent(int type) {
            this.type = type;
        }

        public GlobalEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
