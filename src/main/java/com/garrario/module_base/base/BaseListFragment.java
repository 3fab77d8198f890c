/*
 * Gives a fragment a pull-to-refresh, load-more list of one item type E, using an adapter built by
 * the subclass. initContentView wires the views and routes item clicks and child clicks into
 * currentPosition. Later helpers read, replace, notify or remove the item at that position, so a
 * click must come before them. Gestures reset or advance page and store the inherited action code
 * through refreshData/loadMoreData. The setData overloads then use action to replace or append
 * rows and to update the status view and the no-more-data footer.
 */
package com.garrario.module_base.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrario.module_base.R;
import com.garrario.module_base.widget.GridSectionAverageGapItemDecoration;

import java.util.List;
import java.util.Objects;

public abstract class BaseListFragment<V extends AbsViewModel, E> extends AbsLifecycleFragment<V> implements
        OnRefreshLoadMoreListener {

    protected BaseQuickAdapter<E, BaseViewHolder> mAdapter;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected int page = 1;
    /**
     * Last position reported by an item or child click; it is not adjusted when rows are removed
     * or inserted.
     */
    protected int currentPosition;
    /**
     * -1 never equals page, so setData(List) leaves load-more open until setTotalPage sets a
     * count.
     */
    private int totalPage = -1;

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
        Objects.requireNonNull(mRecyclerView.getItemAnimator()).setChangeDuration(0);
        mRecyclerView.setBackgroundColor(bgColor());
        mRecyclerView.setLayoutManager(LayoutManager());
        // getAdapter is called once; the returned instance is kept in mAdapter for the fragment's
        // view.
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Both listeners go through overridable methods whose base versions record the clicked
        // position.
        mAdapter.setOnItemChildClickListener(this::itemChildClick);
        mAdapter.setOnItemClickListener(this::itemClick);
    }

    protected int bgColor() {
        return ContextCompat.getColor(mContext, R.color.windowBackground);
    }


    protected RecyclerView.LayoutManager LayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    protected abstract BaseQuickAdapter<E, BaseViewHolder> getAdapter();

    /**
     * 框架灰度色界面背景色
     */
    protected int bgGrayColor() {
        return ContextCompat.getColor(mContext, R.color.page_color_FFF0F0F0);
    }

    @Override
    protected void retryData() {
        // Retry always reloads with action 0, whatever action failed.
        refreshData(0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        refreshData(1);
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

    protected void setEnableRefresh(boolean enableRefresh) {
        mSmartRefreshLayout.setEnableRefresh(enableRefresh);
    }

    protected void setEnableLoadMore(boolean enableLoadMore) {
        mSmartRefreshLayout.setEnableLoadMore(enableLoadMore);
    }

    protected void setEnable(boolean enableRefresh, boolean enableLoadMore) {
        mSmartRefreshLayout.setEnableRefresh(enableRefresh);
        mSmartRefreshLayout.setEnableLoadMore(enableLoadMore);
    }

    /**
     * list 列表加载更多数据处理
     */
    protected void setData(List<E> data) {
        if (action == 1) {
            // Unlike the other branches, refresh passes the list to setList even when it is null
            // or empty, which clears the rows, then marks no more data.
            mAdapter.setList(data);
            if (data == null || data.isEmpty()) {
                finishRefreshWithNoMoreData();
            } else {
                resetNoMoreData();
            }
        } else if (action == 2) {
            // Load-more appends any non-null list, including an empty one.
            if (data != null) {
                mAdapter.addData(data);
            }
            // Example: after setTotalPage(4), the fourth onLoadMore sets page to 4 and the footer
            // closes with no more data.
            if (page == totalPage) {
                finishLoadMoreWithNoMoreData();
            }

        } else if (action == 0) {
            if (data != null && !data.isEmpty()) {
                mAdapter.setList(data);
                getStatusView().showContent();
            } else {
                // An empty first load disables load-more and leaves refresh on, so the user can
                // only pull to retry.
                setEnable(true, false);
                getStatusView().showEmpty();
            }
        }
    }

    protected void setData(List<E> data, int totalPage) {
        // Only refresh and first load update the status view; a load-more never switches to the
        // empty view.
        if (action == 0 || action == 1) {
            statusViewState(data);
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
        if (totalPage == 0) {
            finishRefreshWithNoMoreData();
        } else {
            resetNoMoreData();
        }
    }

    private void statusViewState(List<E> data) {
        if (data == null || data.isEmpty()) {
            getStatusView().showEmpty();
        } else {
            getStatusView().showContent();
        }
    }


    public void setRecyclerViewEmpty() {
        mAdapter.setEmptyView(getEmptyDataView());
        setEnable(true, false);
    }

    private View getEmptyDataView() {
        View noDataView = getLayoutInflater().inflate(R.layout.base_empty_top, mRecyclerView, false);
        // The retry view inside the empty layout is hidden; tapping anywhere on the layout reloads
        // with action 0.
        noDataView.findViewById(R.id.empty_retry_view).setVisibility(View.GONE);
        noDataView.setOnClickListener(v -> refreshData(0));
        return noDataView;
    }

    private View getErrorView() {
        View errorView = getLayoutInflater().inflate(R.layout.base_error, mRecyclerView, false);
        errorView.setOnClickListener(v -> refreshData(0));
        return errorView;
    }


    protected RecyclerView.LayoutManager getGridManager(int spanCount) {
        // Each call adds another decoration, so repeated calls stack the gaps.
        mRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(
                15, 15, 15, 0));
        return new GridLayoutManager(mContext, spanCount);
    }

    protected RecyclerView.LayoutManager getGridManager(int spanCount, int horizontalGap, int verticalGap) {
        mRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(
                horizontalGap, verticalGap, 15, 0));
        return new GridLayoutManager(mContext, spanCount);
    }

    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        currentPosition = position;
    }

    protected void itemClick(BaseQuickAdapter adapter, View view, int position) {
        currentPosition = position;
    }

    protected void removeItem() {
        // Removes the row found through currentPosition; it shows the empty status view once no
        // rows remain.
        mAdapter.remove(getItemData());
        if (mAdapter.getData().size() == 0) {
            getStatusView().showEmpty();
        }
    }

    /**
     * Same removal as removeItem, but it also returns the number of rows left, for example 0 after
     * removing the only row.
     */
    protected int removeItemSize() {
        mAdapter.remove(getItemData());
        int size = mAdapter.getData().size();
        if (size == 0) {
            getStatusView().showEmpty();
        }
        return size;
    }

    protected E getItemData() {
        // Throws IndexOutOfBoundsException if currentPosition is no longer within the data, for
        // example after a removal shrinks the list.
        return mAdapter.getData().get(currentPosition);
    }

    protected void notifyCurrentItem() {
        mAdapter.notifyItemChanged(currentPosition);
    }

    protected void notifyCurrentItem(E data) {
        // Replaces the item at the last clicked position through the adapter, which also updates
        // that row on screen.
        mAdapter.setData(currentPosition, data);
    }

    protected void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        if (totalPage == 0) {
            finishLoadMoreWithNoMoreData();
        }
    }

}
