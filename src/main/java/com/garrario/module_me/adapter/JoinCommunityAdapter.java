/*
 * Lists CommunityBean entries with their name and logo, registering the apply, enter and out
 * buttons so that one item-child click listener on the adapter can handle all three by view id.
 */
package com.garrario.module_me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_me.R;

/**
 * @descprition: 加入社区适配器
 */
public class JoinCommunityAdapter extends BaseQuickAdapter<CommunityBean, BaseViewHolder> {


    public JoinCommunityAdapter() {
        super(R.layout.me_list_item_join_community);
        addChildClickViewIds(R.id.btn_apply);
        addChildClickViewIds(R.id.btn_enter);
        addChildClickViewIds(R.id.btn_out);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBean item) {
        helper.setText(R.id.tv_org_name, item.getName());
        // The logo goes through the head-image loader; convert never changes the buttons'
        // visibility, so each row shows them as the layout defines.
        PhotoUtil.loadHeadImg((ImageView) helper.getView(R.id.iv_org_img), item.getLogo());

    }
}
