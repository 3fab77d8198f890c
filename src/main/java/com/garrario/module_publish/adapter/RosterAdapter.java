/*
 * Shows the participants of an activity as a roster, one row per participant, with the name and a
 * picture loaded through the shared head-image loader.
 */
package com.garrario.module_publish.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.ActivityDetailsBean;

public class RosterAdapter extends BaseQuickAdapter<ActivityDetailsBean.ParticipateInfo, BaseViewHolder> {


    /**
     * Uses one layout for every participant row; no child clicks are registered here.
     */
    public RosterAdapter() {
        super(R.layout.publish_list_item_roster);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityDetailsBean.ParticipateInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView imageView = helper.getView(R.id.iv_img);
        PhotoUtil.loadHeadImg(imageView, item.getPic());
    }


}
