/*
 * Binds a flat list of leaders into personnel rows with name, office and a photo loaded through
 * the xui ImageLoader.
 */
package com.garrario.module_home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_home.R;
import com.garrario.module_home.entity.LeadBean;
import com.xuexiang.xui.widget.imageview.ImageLoader;

public class SchoolLeadAdapter extends BaseQuickAdapter<LeadBean.ListBean, BaseViewHolder> {
    public SchoolLeadAdapter() {
        super(R.layout.home_list_item_personnel);
        // Taps on the whole row layout are delivered as child clicks, so callers handle them
        // through the child-click listener, not the item-click listener.
        addChildClickViewIds(R.id.layout_lead);
    }

    @Override
    protected void convert(BaseViewHolder holder, LeadBean.ListBean item) {
        holder.setText(R.id.tv_personnel_name, item.getName())
                .setText(R.id.tv_personnel_office, item.getDev());
        ImageLoader.get().loadImage(((ImageView) holder.getView(R.id.iv_personnel_img)), item.getImage());
    }
}
