/*
 * Lists notices page by page. Initial load, retry, pull-to-refresh and load-more all go through
 * requestList, which sends the current page, a size of 10, and the org and community ids from the
 * injected parameter. The observer passes each page to setData, and tapping a row opens that
 * notice's detail screen.
 */
package com.garrario.module_publish.activity.notice;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.adapter.NoticeListAdapter;
import com.garrario.module_publish.entity.NoticeBean;
import com.garrario.module_publish.vm.NoticeViewModel;

import java.util.HashMap;

/***
 * 公告
 */
@Route(path = "/publish/notice_list")
public class NoticeListActivity extends BaseListLifecycleActivity<NoticeViewModel, NoticeBean> {

    /**
     * Filled by the Autowired injector from the "parameter" extra; requestList reads it without a
     * null check.
     */
    OrgParam parameter;

    @Override
    protected String getContentTitle() {
        return getString(R.string.notice_title);
    }

    @Override
    protected void initData(Bundle bundle) {
        requestList();
    }

    @Override
    protected void retryData() {
        requestList();
    }

    @Override
    protected void refreshData(int index) {
        // super.refreshData runs before the request, so the request uses the page value it leaves
        // behind.
        super.refreshData(index);

        requestList();
    }

    @Override
    protected BaseQuickAdapter<NoticeBean, BaseViewHolder> getAdapter() {
        return new NoticeListAdapter();
    }

    @Override
    protected int bgColor() {
        return bgGrayColor();
    }

    private void requestList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("page", page);
        // Page size 10; the observer's more-data check compares against the same number.
        map.put("count", 10);
        map.put("type",getType());
        map.put("orgId",parameter.getOrgId());
        map.put("communityId",parameter.getCommunityId());
        mViewModel.requestNoticeList(map);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // super.onLoadMore runs first, so the request uses the page it leaves behind.
        super.onLoadMore(refreshLayout);

        requestList();
    }

    @Override
    protected void dataObserver() {
        mViewModel.noticeListLiveData().observe(this, list ->
                setData(list.getList(), list.getList().size() == 10 ? 1 : 0));
    }

    @Override
    protected void itemClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemClick(adapter, view, position);
        // Opens the detail screen for the notice returned by getCurrentItemData, by its noticeId.
        RouterUtil.toNoticeDetail(getCurrentItemData().getNoticeId());
    }
}
