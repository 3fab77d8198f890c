/*
 * Shows channel names for one of two groups chosen at construction. Type 0 shows the delete badge
 * in edit mode, and any other type shows the add badge. startEdit and endEdit flip mIsEdit and
 * redraw all rows, and taps on either badge are reported as child clicks.
 */
package com.garrario.module_publish.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.NewsClassList;

public class NewsNavManagerAdapter extends BaseQuickAdapter<NewsClassList.CurrentTopNavCatListBean, BaseViewHolder> {

    private int type = 0;
    private boolean mIsEdit;

    public NewsNavManagerAdapter(int type) {
        super(R.layout.base_item_nav_content);
        this.type = type;
        addChildClickViewIds(R.id.iv_nav_del);
        addChildClickViewIds(R.id.iv_nav_add);
    }

    public void startEdit() {
        mIsEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        mIsEdit = false;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsClassList.CurrentTopNavCatListBean item) {
        // Only the badge differs by type; in both cases the border shows whenever edit mode is on.
        if (type == 0) {
            helper.setVisible(R.id.iv_nav_del, mIsEdit);
            helper.setVisible(R.id.iv_border, mIsEdit);
            helper.setText(R.id.tv_nav_content,item.getName());
        } else {
            helper.setVisible(R.id.iv_nav_add, mIsEdit);
            helper.setVisible(R.id.iv_border, mIsEdit);
            helper.setText(R.id.tv_nav_content,item.getName());
        }
    }
}
