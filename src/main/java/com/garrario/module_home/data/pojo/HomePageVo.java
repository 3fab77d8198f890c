/*
 * Holds two private lists, banner entries and KingKongVo entries, with no accessors.
 */
package com.garrario.module_home.data.pojo;

import java.util.List;

public class HomePageVo {
    private List<IndexBannerInfo> indexBannerInfoList;
    private List<KingKongVo> indexKingKongInfoList;
}
