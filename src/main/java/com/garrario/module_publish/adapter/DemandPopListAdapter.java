/*
 * Binds each popup menu entry's label to a text row. No child-click views are registered, so any
 * tap handling goes through the base adapter's item click listener.
 */
package com.garrario.module_publish.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.DemandMenu;

public class DemandPopListAdapter extends BaseQuickAdapter<DemandMenu.MenuVL,BaseViewHolder> {

    public DemandPopListAdapter() {
        super(R.layout.publish_demand_pop_item);
    }
    @Override
    protected void convert(BaseViewHolder holder, DemandMenu.MenuVL groupdata) {
        holder.setText(R.id.textView_sort_name,groupdata.getLabel());
    }
}
