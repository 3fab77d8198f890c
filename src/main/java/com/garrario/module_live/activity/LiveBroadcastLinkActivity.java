/*
 * Link-management list screen built on BaseListLifecycleActivity with LiveViewModel and String
 * rows. Its only real work is supplying a BroadcastLinkAdapter with a header row. initData and
 * retryData are empty, so this class loads no data itself. Item child clicks go straight to the
 * base class.
 */
package com.garrario.module_live.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_live.R;
import com.garrario.module_live.adapter.BroadcastLinkAdapter;
import com.garrario.module_live.vm.LiveViewModel;

/**
 * 直播 链接管理界面
 *
 * @package com.garrario.module_live.activity
 */
public class LiveBroadcastLinkActivity extends BaseListLifecycleActivity<LiveViewModel, String> {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected BaseQuickAdapter<String, BaseViewHolder> getAdapter() {
        BroadcastLinkAdapter adapter = new BroadcastLinkAdapter();
        // Passing mRecyclerView as parent with attachToRoot false gives the header correct layout
        // params and leaves attaching it to the adapter.
        adapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.live_list_item_link_head, mRecyclerView, false));
        return adapter;
    }

    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the base class behaviour runs; this screen adds no click handling of its own.
        super.itemChildClick(adapter, view, position);
    }

    @Override
    protected void retryData() {

    }

}
