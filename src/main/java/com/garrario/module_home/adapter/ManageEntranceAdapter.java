/*
 * Lists plain strings as left-hand labels and adds a fixed right-hand label only on the final row.
 */
package com.garrario.module_home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_home.R;

public class ManageEntranceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ManageEntranceAdapter() {
        super(R.layout.home_list_item_manage_entrance);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_left, item);
        // Only the last row sets the right-hand label; other rows clear it.
        if(holder.getAdapterPosition()==getData().size()-1){
            holder.setText(R.id.tv_right,"发送到主页和群公告");
        } else {
            // Clearing is needed because a recycled holder may once have been the last row and
            // still show the label.
            holder.setText(R.id.tv_right,"");
        }
    }
}
