/*
 * Binds a sectioned school structure list in which both header rows and content rows carry a
 * String, each drawn in its own layout.
 */
package com.garrario.module_home.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_home.R;
import com.garrario.module_home.entity.SchoolPersonnelSection;

/**
 * 学校组织架构
 *
 */
public class SchoolTreeOrgAdapter extends BaseSectionQuickAdapter<SchoolPersonnelSection, BaseViewHolder> {

    public SchoolTreeOrgAdapter() {
        super(R.layout.home_list_item_left_head, null);
        setNormalLayout(R.layout.home_list_item_tree_org);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, SchoolPersonnelSection item) {
        helper.setText(R.id.tv_item_head, ((String) item.getObject()));
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolPersonnelSection item) {
        // Content rows also carry a String object, so the section entity is shared with
        // SchoolOrgAdapter while holding text here.
        helper.setText(R.id.tv_content, (String) item.getObject());
    }
}
