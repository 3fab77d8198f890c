/*
 * Shows each popular search term as a label using the xui recycler adapter, with one layout for
 * every view type.
 */
package com.garrario.module_home.adapter;

import com.garrario.module_base.entity.SearchResultBean;
import com.garrario.module_home.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 热门搜索标签
 *
 */

public class SearchLabelAdapter extends BaseRecyclerAdapter<SearchResultBean> {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.home_item_search_label;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, SearchResultBean item) {
        holder.text(R.id.tv_label, item.getName());
    }
}
