/*
 * Renders a list of nav categories, each row showing its name plus a border and a delete or add
 * icon that appear only in edit mode. The type passed to the constructor picks which of the two
 * icons the edit flag controls. startEdit and endEdit flip one shared flag and rebind every row.
 */
package com.garrario.module_news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_news.R;
import com.garrario.module_news.entity.ZiXunBean;

public class ZiXuNavManagerAdapter extends BaseQuickAdapter<ZiXunBean, BaseViewHolder> {
    //0是我的资讯，1是添加资讯
    private int type = 0;
    /**
     * Read on every bind, so changing it only takes effect after a rebind.
     */
    private boolean mIsEdit;

    public ZiXuNavManagerAdapter(int type) {
        super(R.layout.base_item_nav_content);
        this.type = type;
        // Both icons are registered for child clicks whatever the type; convert decides which one
        // is shown.
        addChildClickViewIds(R.id.iv_nav_del);
        addChildClickViewIds(R.id.iv_nav_add);
    }


    public void startEdit() {
        mIsEdit = true;
        // Rebinds all rows so convert reapplies the new flag to every visible item.
        notifyDataSetChanged();
    }

    public void endEdit() {
        mIsEdit = false;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, ZiXunBean item) {
        if (type == 0) {
            helper.setVisible(R.id.iv_nav_del, mIsEdit);
            helper.setVisible(R.id.iv_border, mIsEdit);
            helper.setText(R.id.tv_nav_content, item.getName());
        } else {
            helper.setVisible(R.id.iv_nav_add, mIsEdit);
            helper.setVisible(R.id.iv_border, mIsEdit);
            helper.setText(R.id.tv_nav_content, item.getName());
        }
    }
}
