/*
 * Binds each CommentBean into a me_list_item_comment row, filling two text views and loading the
 * cover image, and registers the more icon and the comment body as child-click targets so the host
 * can react to taps on either one.
 */
package com.garrario.module_me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_me.R;
import com.garrario.module_me.entity.CommentBean;

public class ActivityCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public ActivityCommentAdapter() {
        super(R.layout.me_list_item_comment);
        addChildClickViewIds(R.id.iv_item_more);
        addChildClickViewIds(R.id.comment_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.tv_content, item.getTitle())
                .setText(R.id.tv_title, item.getContent());

        PhotoUtil.loadImgDefault((ImageView) helper.getView(R.id.iv_img), item.getCover());

    }
}
