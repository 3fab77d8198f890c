/*
 * Shared string keys for events passed between screens; sender and receiver must use the same
 * constant, and each value must stay distinct.
 */
package com.garrario.module_base.config;

public interface BaseEventKey {
    /**
     * 切换组织
     */
    String OUT_ORG = "out_org";
    /**
     * 页面
     */
    String PAGE_NAV = "page_nav";
    /**
     * 刷新活动详情
     */
    String REFRESH_ACT_DETAIL = "refresh_act_detail";
    /**
     * 刷新首页数据
     */
    String HOME_REFRESH = "home_refresh_data";
    /**
     * 去主页
     */
    String SWITCH_MAIN = "SWITCH_MAIN";
    /**
     * 选择学校
     */
    String SELECTED_SCHOOL = "switch_single_school";

}
