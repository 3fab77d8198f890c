/*
 * Shows fuzzy search suggestions as a list of rows, each displaying the entry's name as the hint
 * text.
 */
package com.garrario.module_home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.SearchResultBean;
import com.garrario.module_home.R;

/**
 * 模糊搜索标签
 *
 */
public class SearchResultAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {

    public SearchResultAdapter() {
        super(R.layout.home_item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        helper.setText(R.id.tv_search_hint, item.getName());
    }
}
