/*
 * Holds the route paths of fragments. RouterUtil's navFragment helpers resolve these into
 * SupportFragment instances instead of starting activities. Each nested class puts its group
 * segment in front of its page names, and some groups (home, publish, shop) reuse the activity
 * table's prefixes.
 */
package com.garrario.module_base.router;

public class RouterFragmentPath {
    public static class Home {
        private static final String HOME = "/home";
        /**
         * getHomeFragment builds this path directly instead of taking it as an argument.
         */
        public static final String PAGER_HOME = HOME + "/HomeFragment";
        /*应用列表*/
        public static final String HOME_LIST_FRAGMENT = HOME + "/HomeListFragment";//行政、教学
        /**
         * The fragments below can be fetched with navFragment or navHomeListFragment, which attach
         * their arguments under the parameter and type keys.
         */
        public static final String PAGER_SCHOOL_ORG = HOME + "/SchoolOrg";
        public static final String PAGER_ORG = HOME + "/org";
    }

    public static class News {
        private static final String NEWS = "/news";

        /*技术*/
        public static final String PAGER_NEWS = NEWS + "/News";
    }

    public static class Base {
        private static final String BASE = "/base";

        /*技术*/
        public static final String PAGER_NEWS = BASE + "/Base";
    }

    /**
     * 个人中心
     */
    public static class Me {
        private static final String Me = "/me";
        public static final String PAGER_ME = Me + "/Me";
    }

    /**
     * 发布
     */
    public static class Publish{
        private static final String Publish="/publish";
        /**
         * These fragment paths share the publish group with the publish activity pages.
         */
        public static final String PAGE_NEWS_LIST=Publish+"/news_list";
        public static final String PAGE_DEMAND_LIST=Publish+"/demand_list";

    }

    public static class Shop{
        private static final String SHOP = "/shop";
        public static final String CREATE_EDIT_ADDRESS = SHOP + "/create_edit_address";
    }

}
