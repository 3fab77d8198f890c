/*
 * Lists the communities the user manages, one page at a time, through
 * OrgViewModel.getManageCommunity. The LiveData observer passes each result's record list to the
 * base list's setData. The initial load, retry and refresh all send the same request with the base
 * class's page field. Tapping a row opens the /home/ManageEntrance route with that community as
 * its argument.
 */
package com.garrario.module_home.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.adapter.manage.ManageTypeListAdapter;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_home.vm.OrgViewModel;

/**
 * 管理群列表
 */
public class ManageListActivity extends BaseListLifecycleActivity<OrgViewModel, CommunityBean> {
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
        mViewModel.getManageCommunity(page);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getManageCommunityLiveData().observe(this, pageRecordListICommunityBean -> setData(pageRecordListICommunityBean.getRecordList()));
    }

    @Override
    protected void refreshData(int page) {
        super.refreshData(page);
        // Reads this.page rather than the page argument, so the request relies on
        // super.refreshData having already updated the field.
        mViewModel.getManageCommunity(this.page);
    }

    @Override
    protected void itemClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemClick(adapter, view, position);
        RouterUtil.navActivity("/home/ManageEntrance", getCurrentItemData());
    }

    @Override
    protected String getContentTitle() {
        return "群聊管理";
    }
}
