/*
 * Gives an activity a pull-to-refresh, load-more list that shows several item types through a
 * BaseBinderAdapter, with the item binders supplied by the subclass. initContentView wires the
 * refresh layout, RecyclerView and adapter. Refresh and load-more gestures set the inherited
 * action code (1 for refresh, 2 for load more) and call the overridable refreshData/loadMoreData
 * hooks. When the subclass hands results back to a setData overload, that same action code decides
 * whether rows are replaced or appended and whether the no-more-data footer or the empty status
 * view is shown.
 */
package com.garrario.module_base.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrario.module_base.R;
import com.garrario.module_base.widget.GridSectionAverageGapItemDecoration;

import java.util.List;
import java.util.Objects;

public abstract class BaseListBinderActivity<V extends AbsViewModel> extends AbsLifecycleActivity<V> implements
        OnRefreshLoadMoreListener {
    protected BaseBinderAdapter mAdapter;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    /**
     * page is reset to 1 on refresh and incremented on each load-more; totalPage stays 0 until
     * setTotalPage changes it.
     */
    protected int page = 1;
    private int totalPage = 0;

    @LayoutRes
    @Override
    protected int getContentLayout() {
        return R.layout.base_refresh_list;
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setBackgroundColor(bgColor());
        // mRecyclerView is assigned above before LayoutManager() runs, so an override that returns
        // getGridManager can add its decoration without a null view.
        mRecyclerView.setLayoutManager(LayoutManager());
        mAdapter = new BaseBinderAdapter();
        addItemBinder(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        // A zero change duration stops changed rows from cross-fading; requireNonNull throws if
        // the RecyclerView has no item animator.
        Objects.requireNonNull(mRecyclerView.getItemAnimator()).setChangeDuration(0);
    }

    /**
     * Called once, before the adapter is attached, so each data class the subclass will pass to
     * setData needs its binder registered here.
     */
    protected abstract void addItemBinder(final BaseBinderAdapter adapter);


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // action is set here as well as inside refreshData, so it still holds if an override of
        // refreshData skips the super call.
        action = 1;
        refreshData(1);
        // The header is closed straight after the request is started, not when data arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        action = 2;
        loadMoreData(2);
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void retryData() {
        // Replays the last action code, so a failed load-more is retried as a load-more rather
        // than as a refresh.
        refreshData(action);
    }

    protected void refreshData(int action) {
        this.action = action;
    }

    protected void loadMoreData(int action) {
        this.action = action;
    }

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
        // Closes the load-more footer after a 500 ms delay, marked successful and with no more
        // data.
        mSmartRefreshLayout.finishLoadMore(500,true,true);
    }

    protected void setEnable(boolean enableRefresh, boolean enableLoadMore) {
        mSmartRefreshLayout.setEnableRefresh(enableRefresh);
        mSmartRefreshLayout.setEnableLoadMore(enableLoadMore);
    }

    protected RecyclerView.LayoutManager LayoutManager() {
        return new LinearLayoutManager(mContext);
    }


    protected RecyclerView.LayoutManager getGridManager(int spanCount, int horizontalGap, int verticalGap) {
        // Each call adds another decoration, so calling it twice stacks the gaps.
        mRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(
                horizontalGap, verticalGap, 15, 0));
        return new GridLayoutManager(mContext, spanCount);
    }

    protected int bgColor() {
        return ContextCompat.getColor(mContext, R.color.windowBackground);
    }


    protected int bgGrayColor() {
        return ContextCompat.getColor(mContext, R.color.page_color_FFF0F0F0);
    }


    protected void setData(List<Object> data) {
        // Action 1 replaces the rows only when data is non-empty, so an empty refresh leaves the
        // old rows on screen. Action 2 appends, and action 0 shows the empty status view when
        // nothing came back.
        if (action == 1) {
            if (data != null && !data.isEmpty()) {
                mAdapter.setList(data);
                resetNoMoreData();
            }
        } else if (action == 2) {
            if (data != null && !data.isEmpty()) {
                mAdapter.addData(data);
            }
            // Because totalPage defaults to 0, every load-more ends with no more data until
            // setTotalPage is called; with totalPage 3, the third page (page 3) stops loading.
            if (totalPage == 0 || page == totalPage) {
                finishLoadMoreWithNoMoreData();
            }

        } else if (action == 0) {
            if (data != null && !data.isEmpty()) {
                mAdapter.setList(data);
            } else {
                getStatusView().showEmpty();
            }
        }
    }

    protected void setData(List<Object> data, int totalPage) {
        // During load-more the status view is only touched while the adapter holds no rows; it is
        // checked before addData, so an empty list receiving a page still switches to content.
        if (action != 2 || mAdapter.getData().isEmpty()) {
            statusViewState(data);
        }
        if (action == 0 || action == 1) {
            mAdapter.setList(data);
            loadMoreState(totalPage);
        } else if (action == 2) {
            mAdapter.addData(data);
            if (totalPage == 0) {
                finishLoadMoreWithNoMoreData();
            }
        }
    }

    protected List<Object> getData() {
        return mAdapter.getData();
    }

    private void loadMoreState(int totalPage) {
        if (totalPage == 0) {
            finishRefreshWithNoMoreData();
        } else {
            resetNoMoreData();
        }
    }

    private void statusViewState(List<Object> data) {
        if (data == null || data.isEmpty()) {
            getStatusView().showEmpty();
        } else {
            getStatusView().showContent();
        }
    }


    public void setRecyclerViewEmpty() {
        // The adapter shows this view while its data is empty; load-more is turned off but refresh
        // stays on.
        mAdapter.setEmptyView(getEmptyDataView());
        setEnable(true, false);
    }

    private View getEmptyDataView() {
        View noDataView = getLayoutInflater().inflate(R.layout.base_empty, mRecyclerView, false);
        // Tapping the empty view reloads with action 0.
        noDataView.setOnClickListener(v -> refreshData(0));
        return noDataView;
    }

    protected void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        if (totalPage == 0) {
            finishLoadMoreWithNoMoreData();
        }
    }

}
