/*
 * Renders the users who liked a post, one row per user, with the avatar loaded through the shared
 * head-image loader and the user name beside it.
 */
package com.garrario.module_publish.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.UserBean;

public class NoveltyZanAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public NoveltyZanAdapter() {
        super(R.layout.publish_item_novelty_zan);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        PhotoUtil.loadHeadImg((ImageView) helper.getView(R.id.iv_head), item.getHeadPicture());
        helper.setText(R.id.tv_name, item.getUserName());
    }
}
