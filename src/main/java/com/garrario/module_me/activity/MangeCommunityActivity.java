/*
 * Lists the communities the user manages, page by page through the base list activity, and opens
 * the management entrance for a tapped item. initData and refreshData both request the base
 * class's current page, and the LiveData observer passes each page's records to setData.
 */
package com.garrario.module_me.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.adapter.manage.ManageTypeListAdapter;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_me.vm.ManageViewModel;

/**
 * 社群管理
 */
public class MangeCommunityActivity extends BaseListLifecycleActivity<ManageViewModel, CommunityBean> {

    @Override
    protected BaseQuickAdapter<CommunityBean, BaseViewHolder> getAdapter() {
        return new ManageTypeListAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mViewModel.getManageCommunity(page);
    }

    @Override
    protected void retryData() {
    }

    @Override
    protected String getContentTitle() {
        return "社群管理";
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getManageCommunityLiveData().observe(this, listContentListBean -> {
            setData(listContentListBean.getRecordList());
        });
    }

    @Override
    protected void itemClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemClick(adapter, view, position);
        // Passes the tapped item's data from getCurrentItemData to the "/home/ManageEntrance"
        // route.
        RouterUtil.navActivity("/home/ManageEntrance", getCurrentItemData());
    }

    @Override
    protected void refreshData(int type) {
        // super.refreshData runs first, so the request uses the page value as the base class
        // leaves it.
        super.refreshData(type);
        mViewModel.getManageCommunity(page);
    }
}
