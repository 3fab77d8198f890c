/*
 * Binds recommended entries into a grid cell, showing each entry's name and its picture, with a
 * fallback drawable passed to PhotoUtil.
 */
package com.garrario.module_home.adapter;

import com.garrario.module_base.entity.main.LabelBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_home.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 推荐栏目布局
 *
 */

public class RecommandGridAdapter extends BaseRecyclerAdapter<LabelBean.RecommendsBean> {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.home_layout_item_kingkong;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, LabelBean.RecommendsBean item) {
        holder.text(R.id.tv_name, item.getName());
        // The xui popup background drawable is passed as the default image for the picture load.
        PhotoUtil.loadImgDefault(holder.getImageView(R.id.iv_icon),item.getPic(),R.drawable.xui_bg_center_popwindow);
    }
}
