/*
 * Holds the string route paths used to open activities through the router, grouped in nested
 * classes by feature area. Most nested classes keep a private prefix and build each public
 * constant as that prefix plus a page segment, giving paths of the form /group/page. RouterUtil
 * reads these constants when it builds navigation requests. A target page must be registered under
 * exactly the same string for the lookup to resolve.
 */
package com.garrario.module_base.router;

/**
 * Each value is a compile-time constant expression, so Java inlines it into the code that uses it.
 * Changing a value means recompiling every module that refers to it.
 */
public class RouterActivityPath {
    public static class Main {
        /**
         * The prefix is also the first path segment, which ARouter treats as the route group by
         * default, so every page in this class falls in the main group.
         */
        private static final String MAIN = "/main";
        /**
         * RouterUtil.navMainActivity opens this path either with orgId and type extras or with
         * none.
         */
        public static final String PAGER_MAIN = MAIN + "/Main";
        public static final String COMMUNITY_GUIDE = MAIN + "/COMMUNITY_GUIDE";
        /**
         * Target of RouterUtil.navGuideActivity, which always sends a fromWhere extra, empty when
         * no org id is given.
         */
        public static final String COMMUNITY_GUIDE_SCHOOL = MAIN + "/COMMUNITY_GUIDE_SCHOOL";
        public static final String APP_SLIDE=MAIN+"/app_slide";
    }

    public static class Base {
        private static final String BASE = "/base";
        /**
         * navigationWebView and the protocol and policy helpers in RouterUtil all open this path
         * with a url string extra.
         */
        public static final String PAGER_WEB_VIEW = BASE + "/WebView";
        /**
         * Opened by navigationVideoWebView with url and tempParam extras.
         */
        public static final String VIDEO_WEB_VIEW = BASE + "/video";
    }

    public static class Sign {
        private static final String SIGN = "/sign";
        /**
         * RxSubscriber opens this after an API code of 401, once the stored user id and token have
         * been blanked.
         */
        public static final String PAGER_LOGIN = SIGN + "/Login";
    }
    /*用户个人中心**/
    public static class User {
        /**
         * Paths here sit in the user group, separate from the me group used by the Me class below.
         */
        private static final String USER = "/user";
        public static final String PAGER_USERDETAIL = USER+"/UserDetail";
    }

    /**
     * 商城
     */
    public static class Shop {
        private static final String SHOP = "/shop";
        /**
         * All shop pages share the shop group through this prefix.
         */
        public static final String SHOP_MAIN = SHOP + "/main";
        public static final String SHOP_RECORD_COLLECT = SHOP + "/record_collect";
        public static final String SHOP_APPRAISE = SHOP + "/my_appraise";
        public static final String SHOP_CARD = SHOP + "/card";
        public static final String SHOP_ADDRESS_MANAGE = SHOP + "/address_manage";
        /**
         * This string is the same as RouterFragmentPath.Shop.CREATE_EDIT_ADDRESS, so the activity
         * and fragment tables hold the same path value.
         */
        public static final String CREATE_EDIT_ADDRESS = SHOP + "/create_edit_address";
        public static final String SHOP_DETAILS = SHOP + "/details";
        public static final String SHOP_SUBJECT = SHOP + "/subject";
        public static final String MY_ORDER = SHOP + "/my_order";
        public static final String ORDER_LOGISTICS = SHOP + "/order_logistics";
        public static final String PAY = SHOP + "/pay";
        public static final String PUBLISH_EVALUATION = SHOP + "/PublishEvaluation";
        public static final String SHOP_EVALUATION = SHOP + "/shop_evaluation";
        public static final String EVALUATION_DETAILS = SHOP + "/evaluation_details";
        public static final String AFTER_SALES_SERVICE = SHOP + "/after_sales_service";
        public static final String AFTER_SALES_DETAILS = SHOP + "/after_sales_details";
        public static final String AFTER_SALES_RETURN_GOODS = SHOP + "/after_sales_return_goods";
        public static final String CREATE_EDIT_SUMMARY = SHOP + "/Summary";
    }

    /**
     * 校聊
     */
    public static class Chat {
        /**
         * Route strings are compared with case preserved, so these paths begin with /Chat exactly
         * as written.
         */
        private static final String Chat = "/Chat";
        public static final String PAGER_WELCOME = Chat + "/welcome";
        public static final String PAGER_RC_WELCOME = Chat + "/main_welcome";
        public static final String PAGER_RC = Chat + "/main_rc";
        public static final String PAGER_RC_CONVERSATION = Chat + "/conversation";//会话列表
        public static final String PAGER_RC_CONTACT = Chat + "/contact";//联系人列表
        public static final String PAGER_RC_QRCODE = Chat + "/qrcode";//二维码
    }

    /**
     * im
     */
    public static class IM {
        /**
         * The IM pages form the im group.
         */
        private static final String IM = "/im";
        public static final String CHAT_MAIN = IM + "/main";
        public static final String CHAT_GROUP = IM + "/group";
        public static final String CHAT_FRIEND = IM + "/friend";
        public static final String CHAT_BOOT = IM + "/boot";

        public static final String REPORT = IM + "/report";
        /**
         * The share page below receives a ShareBean under the shareBean key from
         * RouterUtil.navShareInviate.
         */
        public static final String CHAT_MAIN_QR = IM + "/QR_scan";//扫一扫
        public static final String CHAT_MAIN_SHARE = IM + "/share";//分享

    }

    /**
     * 新闻
     */
    public static class News {
        private static final String NEWS = "/news";
        public static final String NAV_MANAGER = NEWS+"/nav_manager";
        /**
         * News.SEARCH and Home.SEARCH end in the same segment but differ by prefix, so they are
         * separate routes.
         */
        public static final String SEARCH=NEWS+"/Search";

    }

    /**
     * 应用（首页）
     */
    public static class Home {
        private static final String HOME = "/home";
        public static final String HOME_BRANCH_LIST = HOME + "/home_branch_list";
        public static final String INTEREST = HOME + "/Interest";

        public static final String INVIATE_FRIEND = HOME + "/inviateJoin";
        public static final String LOCAL_ORG = HOME + "/localOrg";
        public static final String JOINORG = HOME + "/JoinOrg";
        public static final String APPLY_MANAGER = HOME + "/ApplyManager";
        public static final String APPLY_ORG_NEW = HOME + "/ApplyOrgNew";
        public static final String MANAGE_ENTRANCE = HOME + "/ManageEntrance";
        /**
         * Home, News and Me each define a NAV_MANAGER constant. The prefix and the segment's
         * letter case tell them apart.
         */
        public static final String NAV_MANAGER = HOME + "/NAV_MANAGER";
        public static final String JOIN_SCHOOL_PERSONNEL=HOME + "/joinSchoolPersonnel";
        public static final String JOIN_ZON_HUI=HOME + "/joinZonHui";
        public static final String JOIN_LOCAL_ORG=HOME + "/joinLocalOrg";
        public static final String ALUMNI_ORG=HOME + "/alumni_org";
        public static final String ORG_INTRODUCTION=HOME + "/org_introduction";
        public static final String BRANCH_CLUBS_LIST=HOME + "/branch_clubs_list";
        public static final String SEARCH=HOME + "/Search";
        public static final String SEARCH_HOME=HOME+"/SearchHome";


    }

    /**
     * 直播
     */
    public static class Live {
        /**
         * Live paths share their prefix string with RouterServicePath.Live, so the live activities
         * and the live service sit in the same group.
         */
        private static final String LIVE = "/live";
        public static final String BROADCAST_TYPE = LIVE + "/broadcast_type";//直播分类
        public static final String LIVE_SOON_LIST = LIVE + "/soon_list";//即将直播列表
        public static final String SOON_DETAIL = LIVE + "/soon_detail";//即将直播详情
        public static final String RECORD_DETAIL = LIVE + "/record_detail";//直播详情
        public static final String LIVE_MAIN_LIST=LIVE + "/main_list";
        public static final String LIVE_MAIN_SEARCH=LIVE + "/main_SEARCH";

    }


    /**
     * 应用（列表、报名）报名
     */
    public static class Publish {
        /**
         * Most publish pages use this prefix. The details routes further down build their own
         * group segments instead.
         */
        private static final String PUBLISH = "/publish";
        //发布 需求
        public static final String PAGER_PUBLISH_DEMAND = PUBLISH + "/demand_create";
        public static final String PAGER_PUBLISH_REVIEW = PUBLISH + "/review";//发布校园新闻
        public static final String PAGER_PUBLISH_SUCCESS = PUBLISH + "/success";//审核成功
        /**
         * Opened by RouterUtil.navigationAllReply with commentBean and state extras.
         */
        public static final String ALL_REPLY = PUBLISH + "/all_reply";//回复详情
        public static final String ALL_COMMENT = PUBLISH + "/all_comment";//留言详情
        public static final String ADDRESS_SELECT = PUBLISH + "/address_select";//地址选择页面
        //报名详情
        public static final String PAGER_PUBLISH_ACT = PUBLISH + "/ACT";//和妙活动详情
        public static final String ACT_REGISTER = PUBLISH + "/act_register";//活动报名信息填写
        public static final String ACT_PREVIEW = PUBLISH + "/act_preview";//活动预览
        public static final String WONDERFUL_PREVIEW = PUBLISH + "/wonderful_preview";//和妙精彩预览
        /**
         * Banner link type 1 opens this page with an OrgParam whose map holds the actId.
         */
        public static final String ACT_DETAIL = PUBLISH + "/ACT_DETAIL";//活动详情
        /**
         * RouterUtil.toNoticeDetail opens this page with a noticeId string extra.
         */
        public static final String NOTICE_DETAIL = PUBLISH + "/notice_detail";//通知公告详情
        //公约、管理规约
        public static final String DEMAND_TYPE_LIST = PUBLISH + "/demand_type_list";//公约管理规约列表
        /**
         * This path does not use the PUBLISH prefix. Its first segment is publishdemand, so it
         * lies in a group of its own.
         */
        public static final String DEMAND_DETAILS = "/publishdemand" + "/details";//公约详情
        /**
         * Also in a group of its own, publishziXu. Banner link type 5 opens it with the resource
         * id as a string parameter.
         */
        public static final String ZIXU_DETAILS = "/publishziXu" + "/details";//章程详情
        //点赞
        public static final String NOVELTY_LIST = PUBLISH + "/novelty_list";
        /**
         * Banner link type 4 opens this page with id and type string extras, and the banner always
         * sends 0 as the type.
         */
        public static final String NOVELTY_DETAIL = PUBLISH + "/novelty_detail";
        public static final String NOVELTY = PUBLISH + "/novelty";
        //跳转点赞
        public static final String WONDERFUL_DETAIL = PUBLISH + "/wonderful_review_detail";
        //新闻
        //通知列表
        public static final String NOTICE_LIST = PUBLISH + "/notice_list";
        public static final String NOTICE_CREATE = PUBLISH + "/noticeCreate";//创建通知

        public static final String NEWS_MANAGER = PUBLISH + "/news_manager";//新闻管理
        public static final String NEWS_NAV_MANAGER = PUBLISH + "/news_nav_manager";//新闻分类管理
        //新闻类型List
        public static final String NEWS_TYPE_LIST = PUBLISH + "/news_type_list";
        //详情
        public static final String NEWS_DETAILS = "/publishnews" + "/details";
        //活动列表
        public static final String ACT_LIST = PUBLISH + "/act_list";
        /**
         * A separate path from ACT_LIST, so the two list pages register under different routes.
         */
        public static final String ACT_LIST_NEW = PUBLISH + "/act_list_new";
        //欢迎进宫
        public static final String REGISTERROSTER = PUBLISH + "/registerRoster";
        //分享
        public static final String SHARE_NEWS=PUBLISH + "/share_news";
    }

    /**
     * 用户个人中心
     */
    public static class Me {
        /**
         * The prefix constant has the same name as the class, and its value is the lowercase /me.
         */
        private static final String Me = "/me";
        public static final String PAGER_ME_ACT = Me + "/Act";//活动
        public static final String PAGER_ME_NEW = Me + "/News";//发布
        public static final String PAGER_ME_SETTING = Me + "/Setting";//设置
        public static final String NAV_MANAGER = Me + "/NAV_MANAGER";
        public static final String COMMUNITY = Me + "/community";
        public static final String PAGE_ME_WEB_LOGIN = Me + "/web_login";
    }

    public static class Fuck {
        /**
         * Unlike the other prefixes, this one is public. RouterUtil.navFunctionActivity opens the
         * FUNCTION path below.
         */
        public static final String FUCK = "/fuck";
        public static final String FUNCTION = FUCK + "/function";//列表
    }
}
