/*
 * Binds each community entry to one row of the community management list. The row shows the name,
 * the member total and the icon, loaded through PhotoUtil's head-image loader.
 */
package com.garrario.module_base.adapter.manage;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.R;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.util.PhotoUtil;

/**
 * 社区管理页面 适配器
 */

public class ManageTypeListAdapter extends BaseQuickAdapter<CommunityBean, BaseViewHolder> {
    public ManageTypeListAdapter() {
        super(R.layout.base_list_item_community_manage
        );
    }


    @Override
    protected void convert(BaseViewHolder helper, CommunityBean item) {
        // The total is joined to the text 成员, so a total of 12 reads "12成员".
        helper.setText(R.id.tv_org_name, item.getName())
                .setText(R.id.tv_org_number, item.getTotalNum() + "成员");
        PhotoUtil.loadHeadImg((ImageView) helper.getView(R.id.iv_org_img), item.getIcon());
    }

}
