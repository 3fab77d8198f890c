/*
 * Shows string items in the broadcast link row layout and registers the link view so the owner's
 * child click listener fires when it is tapped.
 */
package com.garrario.module_live.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_live.R;

public class BroadcastLinkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BroadcastLinkAdapter() {
        super(R.layout.live_list_item_broadcast_link);
        // Child clicks on tv_link reach whichever child click listener the owner sets on this
        // adapter.
        addChildClickViewIds(R.id.tv_link);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {

    }
}
