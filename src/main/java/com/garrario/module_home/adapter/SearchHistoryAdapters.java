/*
 * Shows each search history entry as a label with its name, using the same label layout as
 * SearchLabelAdapter.
 */
package com.garrario.module_home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.SearchResultBean;
import com.garrario.module_home.R;

public class SearchHistoryAdapters extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {

    public SearchHistoryAdapters() {
        super(R.layout.home_item_search_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        helper.setText(R.id.tv_label, item.getName());
    }
}
