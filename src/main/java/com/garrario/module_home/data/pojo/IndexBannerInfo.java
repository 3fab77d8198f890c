package com.garrario.module_home.data.pojo;

/**
 * A banner of HomePageVo; no class reads it, so it has no members.
 */
public class IndexBannerInfo {
}
