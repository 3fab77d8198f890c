/*
 * Wraps the list of banner pages, each a NavPageBean; the list is null until set.
 */
package com.garrario.module_base.entity;

import com.garrario.module_base.NavPageBean;
import java.util.List;

public class IndexBannerInfoListBean {
    private List<NavPageBean> picture;

    public List<NavPageBean> getPicture() {
        return picture;
    }
}
