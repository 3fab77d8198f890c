/*
 * Lists the communities the user has joined, page by page through the base list activity, with
 * buttons to enter or leave each one. Requests use the base class's page, and the joined-community
 * LiveData hands each page's records to setData. Entering stores the community's private domain
 * under "private_domain", posts a home refresh event and closes the screen. Leaving asks for
 * confirmation, stores the domain under "private_out_domain", sends the leave request, removes the
 * item and records that a leave happened. When the screen is exited by back or the left button,
 * one "out_org" event is posted if any leave succeeded.
 */
package com.garrario.module_me.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.entity.EnterHomeParam;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_me.R;
import com.garrario.module_me.adapter.JoinCommunityAdapter;
import com.garrario.module_me.vm.ManageViewModel;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 加入的组织
 */
@Route(path = "/me/community")
public class JoinCommunityActivity extends BaseListLifecycleActivity<ManageViewModel, CommunityBean> {

    /**
     * Set once a leave request succeeds and never cleared, so exiting after any leave posts the
     * event.
     */
    private boolean isOutAction = false;
    /**
     * Org id sent with "out_org": the last remaining community's id, or the left community's id if
     * none remain. Leaving B from [A,B,C] leaves [A,C], so this holds C's id.
     */
    private long mOrgId;
    /**
     * Replaced on every button click, enter or leave. postOutEvent reads its type, so the type
     * comes from the item clicked last.
     */
    private CommunityBean mCommunityBean;

    @Override
    protected BaseQuickAdapter<CommunityBean, BaseViewHolder> getAdapter() {
        return new JoinCommunityAdapter();
    }

    private void requestData() {
        mViewModel.getJoinOrgList(page);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestData();
    }

    @Override
    protected String getContentTitle() {
        return "加入的社群";
    }

    @Override
    protected void refreshData(int type) {
        super.refreshData(type);
        requestData();
    }

    @Override
    protected void retryData() {
        requestData();
    }

    @Override
    protected void LeftClickL() {
        postOutEvent();
        super.LeftClickL();
    }

    @Override
    public void onBackPressedSupport() {
        postOutEvent();
        super.onBackPressedSupport();
    }

    private void postOutEvent() {
        if (isOutAction) {
            postEventMsg("out_org", new EnterHomeParam(true, mOrgId).setType(mCommunityBean.getType()));
        }
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.getJoinCommunityLiveData().observe(this, listContentListBean -> {
            setData(listContentListBean.getRecordList());
        });
    }


    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        // The position indexes the adapter's current data, which shrinks as items are removed.
        mCommunityBean = (CommunityBean) mAdapter.getData().get(position);
        long orgId = mCommunityBean.getOrgId();
        int id = view.getId();
        if (id == R.id.btn_enter) {
            // The domain is stored under this key before the refresh event is posted, so requests
            // that use the key go to this community's host.
            RetrofitUrlManager.getInstance().putDomain("private_domain", mCommunityBean.getPrivateDomain());
            postEventMsg("home_refresh_data", new EnterHomeParam(true, orgId).setType("xiaoyou"));
            finish();
        } else if (id == R.id.btn_out) {
            DialogUtils.contentDialog(mContext, "确定要退出该组织吗", () -> {
                RetrofitUrlManager.getInstance().putDomain("private_out_domain", mCommunityBean.getPrivateDomain());
                mViewModel.getOutOrgList(orgId).observe(this, s -> {
                    removeItem();
                    isOutAction = true;
                    // The size is read after removeItem, so it counts only what remains.
                    int size = mAdapter.getData().size();
                    if (size != 0) {
                        mOrgId = mAdapter.getData().get(size - 1).getOrgId();
                    } else {
                        mOrgId = orgId;
                    }
                });
            });
        }
    }


}
