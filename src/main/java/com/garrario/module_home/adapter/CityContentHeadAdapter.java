/*
 * Declares a quick adapter for InfoBean.InfoItem rows using the info-content item layout. convert
 * binds nothing, so each row shows the layout exactly as inflated.
 */
package com.garrario.module_home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.home.InfoBean;
import com.garrario.module_home.R;

public class CityContentHeadAdapter extends BaseQuickAdapter<InfoBean.InfoItem, BaseViewHolder> {
    public CityContentHeadAdapter() {
        super(R.layout.home_section_item_info_conent_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean.InfoItem item) {

    }
}
