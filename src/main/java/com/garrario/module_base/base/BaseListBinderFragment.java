/*
 * Gives a fragment a pull-to-refresh, load-more list of mixed item types in a BaseBinderAdapter,
 * wired in initContentView with binders from the subclass. Refresh and load-more gestures reset or
 * advance page and call refreshData(1) or loadMoreData(2), which store the inherited action code.
 * The subclass later hands results to a setData overload, which reads action to replace or append
 * rows and to switch the status view and the no-more-data footer. totalPage, set through
 * setTotalPage, is compared with page to stop loading.
 */
package com.garrario.module_base.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrario.module_base.R;

import java.util.List;
import java.util.Objects;

public abstract class BaseListBinderFragment<V extends AbsViewModel> extends AbsLifecycleFragment<V> implements
        OnRefreshLoadMoreListener {

    protected BaseBinderAdapter mAdapter;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected int page = 1;
    /**
     * At -1 it never equals page, so setData(List) never stops load-more until setTotalPage
     * supplies a real count.
     */
    protected int totalPage = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.base_refresh_status;
    }

    @CallSuper
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mSmartRefreshLayout = getViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView = getViewById(R.id.recyclerView);
        // A zero change duration stops changed rows from cross-fading; this throws if the
        // RecyclerView has no item animator.
        Objects.requireNonNull(mRecyclerView.getItemAnimator()).setChangeDuration(0);
        mRecyclerView.setBackgroundColor(bgColor());
        mRecyclerView.setLayoutManager(LayoutManager());
        mAdapter = new BaseBinderAdapter();
        addItemBinder(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    protected RecyclerView.LayoutManager LayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    protected abstract void addItemBinder(final BaseBinderAdapter adapter);


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        refreshData(1);
        // The header closes as soon as the request is started, not when data returns.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadMoreData(2);
        refreshLayout.finishLoadMore();
    }

    protected void refreshData(int action) {
        this.action = action;
    }

    protected void loadMoreData(int action) {
        this.action = action;
    }

    @Override
    protected void retryData() {
        super.retryData();
        // Re-runs refreshData with the last stored action code, after the base class's own retry
        // handling.
        refreshData(action);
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
        // Closes the footer after 500 ms, marked successful and with no more data.
        mSmartRefreshLayout.finishLoadMore(500,true,true);
    }

    protected void setEnable(boolean enableRefresh, boolean enableLoadMore) {
        mSmartRefreshLayout.setEnableRefresh(enableRefresh);
        mSmartRefreshLayout.setEnableLoadMore(enableLoadMore);
    }

    /**
     * 原生列表界面背景色
     */
    protected int bgColor() {
        return ContextCompat.getColor(mContext, R.color.windowBackground);
    }

    /**
     * 框架灰度色界面背景色
     */
    protected int bgGrayColor() {
        return ContextCompat.getColor(mContext, R.color.page_color_FFF0F0F0);
    }

    /**
     * list 结构移除指定位置条目
     */
    public void removeItem(int position) {
        // position must be a valid adapter index. Once the last row is gone, the status view
        // switches to empty.
        mAdapter.removeAt(position);
        if (mAdapter.getData().size() == 0) {
            getStatusView().showEmpty();
        }

    }

    /**
     * recyclerView空布局处理
     */
    public void setRecyclerViewEmpty() {
        // The adapter shows this view when its data is empty; refresh stays enabled and load-more
        // is disabled.
        mAdapter.setEmptyView(getEmptyDataView());
        setEnable(true, false);
    }

    private View getEmptyDataView() {
        View noDataView = getLayoutInflater().inflate(R.layout.base_empty, mRecyclerView, false);
        // Tapping the empty view reloads with action 0.
        noDataView.setOnClickListener(v -> refreshData(0));
        return noDataView;
    }

    private View getErrorView() {
        View errorView = getLayoutInflater().inflate(R.layout.base_error, mRecyclerView, false);
        errorView.setOnClickListener(v -> refreshData(0));
        return errorView;
    }

    /**
     * list 列表加载更多数据处理
     */
    protected void setData(List data) {
        // Refresh (1) and first load (0) replace the rows or show the empty view; refresh also
        // sets the footer state. Load-more (2) only appends non-empty pages.
        if (action == 1) {
            if (data != null && !data.isEmpty()) {
                getStatusView().showContent();
                mAdapter.setList(data);
                resetNoMoreData();
            } else {
                getStatusView().showEmpty();
                finishRefreshWithNoMoreData();
            }
        } else if (action == 2) {
            if (data != null && !data.isEmpty()) {
                mAdapter.addData(data);
            }
            // Example: after setTotalPage(3), the third onLoadMore makes page 3, so the footer
            // reports no more data.
            if (page == totalPage) {
                finishLoadMoreWithNoMoreData();
            }

        } else if (action == 0) {
            if (data != null && !data.isEmpty()) {
                getStatusView().showContent();
                mAdapter.setList(data);
            } else {
                getStatusView().showEmpty();
            }
        }
    }

    protected void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        // A count of 0 closes load-more at once.
        if (totalPage == 0) {
            finishLoadMoreWithNoMoreData();
        }
    }

    protected void setData(List<Object> data, int totalPage) {
        // During load-more, the status view changes only while the adapter is empty; this is
        // checked before the new page is appended.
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

    private void loadMoreState(int totalPage) {
        // Here totalPage is the argument, not the field; 0 marks no further pages after a refresh.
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


}
