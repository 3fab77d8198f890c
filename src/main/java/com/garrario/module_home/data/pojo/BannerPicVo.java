package com.garrario.module_home.data.pojo;

/**
 * A banner picture of BannerListVo; no class reads it, so it has no members.
 */
public class BannerPicVo {
}
