/*
 * Supplies the same news item layout for every view type of a NewsVo list; the views are shown as
 * the layout inflates them.
 */
package com.garrario.module_home.adapter;

import com.garrario.module_home.R;
import com.garrario.module_home.data.pojo.NewsVo;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 新闻列表
 *
 */
public class NewsHomeAdapter extends BaseRecyclerAdapter<NewsVo> {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.home_layout_item_news;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, NewsVo item) {

    }



}
