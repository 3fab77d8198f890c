/*
 * Renders ActivityListBean entries with the shared base organization-activity row layout, adding a
 * fixed label in front of the address and the time, and registers the more icon and the whole
 * activity block for child clicks.
 */
package com.garrario.module_me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_me.R;

public class ActivityShareAdapter extends BaseQuickAdapter<ActivityListBean, BaseViewHolder> {

    public ActivityShareAdapter() {
        super(R.layout.base_list_item_org_activity);
        addChildClickViewIds(R.id.iv_item_more);
        addChildClickViewIds(R.id.act_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListBean item) {
        // In the shared layout the left block and the organization name are hidden for this list,
        // and the spacer is shown in their place.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_address, "活动地址:" + item.getAddress())
                .setText(R.id.tv_time, "活动时间:" + item.getRegistrationEndTime())
                .setGone(R.id.layout_left, true)
                .setGone(R.id.tv_org_name, true)
                .setGone(R.id.space, false);

        PhotoUtil.loadImgDefault((ImageView) helper.getView(R.id.iv_bg), item.getCover());

    }

}
