/*
 * Wraps a list of BannerPicVo entries in one public data field.
 */
package com.garrario.module_home.data.pojo;

import java.util.List;

public class BannerListVo {
    public List<BannerPicVo> data;

    public BannerListVo(List<BannerPicVo> data) {
        this.data = data;
    }
}
