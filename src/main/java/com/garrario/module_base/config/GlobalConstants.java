/*
 * App-wide constants: home-screen action codes, activity status codes, message types, paging
 * sizes, multi-state view names, organisation input hints, date patterns, and the addresses of the
 * bundled H5 pages.
 */
package com.garrario.module_base.config;

public class GlobalConstants {

    /**
     * APP 重启.
     */
    public static final int ACTION_RESTART_APP = 1;
    /**
     * 结束所有页面,返回首页.
     */
    public static final int ACTION_BACK_TO_HOME = 0;
    /**
     * Activity 异常重启.
     */
    public static final int STATUS_FORCE_KILLED = -1;
    /**
     * Activity 正常状态.
     */
    public static final int STATUS_NORMAL = 2;
    /**
     * 消息类型.
     */
    public static final String SINGLE_PROGRESS = "single_progress";

    /**
     * Message type that goes with SINGLE_PROGRESS.
     */
    public static final String MERGE_PROGRESS = "merge_progress";
    public static final String KEY_HOME_ACTION = "key_home_action";
    /**
     * PAGE_SIZE and PAGE_SIZE_STR hold the same count as int and text, so a change to one must be
     * made to the other.
     */
    public static final int PAGE_SIZE = 10;
    public static final String PAGE_SIZE_STR = "10";
    public static final String PAGE_RN = "20";
    /**
     * State names for a multi-state view; each must stay distinct from the others.
     */
    public static final String SUCCESS = "success";
    public static final String LOADING = "loading";
    public static final String EMPTY = "empty";

    public static final String ERROR = "error";
    public static final String NETWORK = "network";
    public static final String MULTI_STATE = "multiState";
    /**
     * Index 0 is the hint for a school, index 1 the hint for a company.
     */
    public static String[] orgHint = {"输入学校名称", "输入公司名称"};

    /**
     * Patterns in SimpleDateFormat syntax; the first gives Chinese year, month and day, such as
     * 2024年01月05日.
     */
    public interface TimeFormat {
        String CHINESE_YYYY_MM_DD = "yyyy年MM月dd日";
        String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";
        String yyyyMMddHHmm = "yyyy-MM-dd HH:mm";
    }

    public interface URL {
        /**服务协议*/
        String PROTOCOL = "https://res.example/pages/index/protocol";
        /**隐私政策*/
        String POLICY = "https://res.example/pages/index/privacy";
        /**
         * Entry page of the H5 app bundled in the assets folder; the routes below are added after
         * its hash.
         */
        String baseUrl = "file:///android_asset/h5/index.html#/";
        String newsURL = baseUrl + "pages/common/news/newsInfo";
        String activityInfoURL = baseUrl + "pages/common/activity/activityInfo";
        String activityPreviewURL = baseUrl + "pages/common/activity/previewActivity";
        String addActivity = baseUrl + "pages/common/activity/addActivity?theType='xiaoyou'";
        /**
         * The %s is filled by String.format with the record id, so an id of 42 gives id='42'.
         */
        String activityBackInfoUrl = baseUrl + "pages/common/news/newsInfo?theType='review'&id='%s'";
        String ADMIN_PROTOCO = baseUrl + "pages/newAgreement/newAgreement?code=joinAlumniAdminProtocol&type=xiaoyou";
    }
}
