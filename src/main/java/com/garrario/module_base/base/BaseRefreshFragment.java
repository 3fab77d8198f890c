/*
 * Fragment base that puts a subclass layout inside a SmartRefreshLayout and handles pull gestures
 * itself. Pulling down resets page to 1 and calls refreshData(1); pulling up increments page and
 * calls loadMoreData(2); subclasses override these to load data. Load more starts disabled and
 * must be enabled with setEnableLoadMore.
 */
package com.garrario.module_base.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrario.module_base.R;

/**
 * 下拉刷新上拉加载
 */
public abstract class BaseRefreshFragment<V extends AbsViewModel> extends AbsLifecycleFragment<V> implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * One-based; reset on refresh and advanced before each loadMoreData call, so the first load
     * more sees 2.
     */
    protected int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.base_refresh;
    }

    /**
     * 初始化SmartRefreshLayout
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mSmartRefreshLayout = getViewById(R.id.refreshLayout);
        // The child is inflated with the refresh layout as parent for layout params but not
        // attached, then added once as its content.
        mSmartRefreshLayout.addView(LayoutInflater.from(mContext).inflate(getRefreshChildLayout(), mSmartRefreshLayout, false));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Only pull-down works until a subclass enables load more.
        setEnableLoadMore(false);
    }

    protected abstract int getRefreshChildLayout();

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Unlike the list activity, action is not set here; it changes only if the override of
        // refreshData calls super or sets it.
        page = 1;
        refreshData(1);
        // The refresh animation ends when refreshData returns, whether or not its data has
        // arrived.
        refreshLayout.finishRefresh();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadMoreData(2);
        // Likewise ends the load-more animation right after the call returns.
        refreshLayout.finishLoadMore();
    }

    /**
     * 下拉
     */
    protected final void autoRefresh() {
        mSmartRefreshLayout.autoRefresh();
    }

    protected final void resetNoMoreData() {
        mSmartRefreshLayout.resetNoMoreData();
    }

    protected final void finishRefreshWithNoMoreData() {
        mSmartRefreshLayout.finishRefreshWithNoMoreData();
    }

    protected final void finishLoadMoreWithNoMoreData() {
        //上拉加载，到底部没有更多数据提示
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }


    /**
     * 下拉、上拉刷新状态更新
     */
    protected void setEnableRefresh(boolean enable) {
        mSmartRefreshLayout.setEnableRefresh(enable);
    }

    protected void setEnableLoadMore(boolean enable) {
        mSmartRefreshLayout.setEnableLoadMore(enable);
    }

    /**
     * The base versions only store the action value passed in.
     */
    protected void refreshData(int action) {
        this.action = action;
    }

    protected void loadMoreData(int action) {
        this.action = action;
    }

}
