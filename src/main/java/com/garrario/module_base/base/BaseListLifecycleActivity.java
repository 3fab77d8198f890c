/*
 * Builds a list screen from a pull-to-refresh layout wrapping a RecyclerView whose adapter a
 * subclass supplies. Pulling down sets page to 1 and action to 1; pulling up increments page and
 * sets action to 2; each then calls refreshData or loadMoreData, which subclasses override to
 * fetch a page. The fetched list goes back through one of the setData overloads, which uses action
 * to decide whether to replace or append, and updates the status view and the no-more-data footer.
 * Item clicks store currentPosition, which the current-item helpers read later.
 */
package com.garrario.module_base.base;

import android.os.Bundle;
import android.view.View;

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

/**
 * 下拉刷新上拉加载
 */
public abstract class BaseListLifecycleActivity<V extends AbsViewModel, E> extends AbsLifecycleActivity<V> implements OnRefreshLoadMoreListener {
    /**
     * Assigned in initContentView from getAdapter(), so every helper that reads it works only
     * after the content view is set up.
     */
    protected BaseQuickAdapter<E, BaseViewHolder> mAdapter;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * One-based page index; onLoadMore advances it before calling loadMoreData, so the first load
     * more asks for page 2.
     */
    protected int page = 1;
    /**
     * Not adjusted when items are removed or inserted, so after removeItem it may point at a
     * different element or past the end of the list.
     */
    protected int currentPosition;
    /**
     * Compared with page only in setData(List) during load more; left at 0 it never equals page,
     * which starts at 1, unless setTotalPage is called.
     */
    private int totalPage = 0;

    /**
     * 注册下拉刷新上拉加载控件
     */
    @Override
    protected int getContentLayout() {
        return R.layout.base_refresh_list;
    }

    /**
     * 初始化SmartRefreshLayout、RecyclerView
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        // A zero change duration makes in-place replacements from notifyItem redraw without the
        // default change animation.
        if (mRecyclerView.getItemAnimator() != null) {
            mRecyclerView.getItemAnimator().setChangeDuration(0);
        }
        mRecyclerView.setBackgroundColor(bgColor());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(LayoutManager());
        // The same instance is stored and attached, so the listeners below go to the adapter the
        // RecyclerView shows.
        mRecyclerView.setAdapter(mAdapter = getAdapter());

        // Subclasses overriding itemClick or itemChildClick should call super, or currentPosition
        // stops tracking clicks.
        mAdapter.setOnItemChildClickListener(this::itemChildClick);
        mAdapter.setOnItemClickListener(this::itemClick);
    }

    /**
     * 配置adapter
     */
    protected abstract BaseQuickAdapter<E, BaseViewHolder> getAdapter();

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        action = 1;
        refreshData(action);
        // The refresh animation ends as soon as refreshData returns, not when its data arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        action = 2;
        loadMoreData(action);
        refreshLayout.finishLoadMore();
    }

    /**
     * 刷新
     */
    @Override
    protected void retryData() {
        // Reuses the last action, so after a load more this calls refreshData with 2 and setData
        // then appends instead of replacing.
        refreshData(action);
    }

    /**
     * The base versions only record action, and setData branches on it, so overrides should call
     * super or set action themselves.
     */
    protected void refreshData(int action) {
        this.action = action;
    }

    protected void loadMoreData(int action) {
        this.action = action;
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
        mSmartRefreshLayout.finishLoadMore(500, true, true);
    }


    /**
     * 下拉、上拉刷新状态更新
     */
    protected void setEnable(boolean refresh, boolean loadMore) {
        mSmartRefreshLayout.setEnableRefresh(refresh);
        mSmartRefreshLayout.setEnableLoadMore(loadMore);
    }

    /**
     * 配置LayoutManager
     */
    protected RecyclerView.LayoutManager LayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    protected RecyclerView.LayoutManager getGridManager(int spanCount, int horizontalSpace, int verticalSpace) {
        // Needs mRecyclerView already set, as it is when an override of LayoutManager() returns
        // this from initContentView; each call adds one more decoration.
        mRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(horizontalSpace, verticalSpace, 15f, 0));
        return new GridLayoutManager(mContext, spanCount);
    }

    /**
     * 重写配置背景颜色
     */
    protected int bgColor() {
        return ContextCompat.getColor(mContext, R.color.windowBackground);
    }

    protected int bgGrayColor() {
        return ContextCompat.getColor(mContext, R.color.page_color_FFF0F0F0);
    }

    /**
     * 点击事件
     */
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        currentPosition = position;
    }

    protected void itemClick(BaseQuickAdapter adapter, View view, int position) {
        currentPosition = position;
    }

    /**
     * 填充数据
     */
    protected void setData(List<E> data) {
        // With action 1 the list is replaced and content shown even for an empty list; action 2
        // appends non-empty data; action 0 replaces only when data is non-empty and otherwise
        // shows the empty view.
        if (action == 1) {
            getStatusView().showContent();
            mAdapter.setList(data);
            resetNoMoreData();
        } else if (action == 2) {
            if (data != null && !data.isEmpty()) {
                mAdapter.addData(data);
            }
            // Example: with totalPage 3, a refresh sets page to 1 and two load mores bring it to
            // 3, so the second append also shows the no-more-data footer.
            if (page == totalPage) {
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


    protected void setData(List<E> data, int nextPage) {
        // Appends leave the status view alone, so a load more that returns nothing keeps the
        // existing rows visible.
        if (action != 2) {
            statusViewState(data);
        }
        if (action == 1 || action == 0) {
            mAdapter.setList(data);
            loadMoreState(nextPage);
        } else if (action == 2) {
            if (data != null) {
                mAdapter.addData(data);
            }
            // nextPage 0 marks the last page: after a refresh the footer is closed through
            // loadMoreState, after a load more through finishLoadMoreWithNoMoreData.
            if (nextPage == 0) {
                finishLoadMoreWithNoMoreData();
            }
        }
    }


    private void loadMoreState(int nextPage) {
        if (nextPage == 0) {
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

    /**
     * 获取当前条目
     */
    protected E getCurrentItemData() {
        return mAdapter.getData().get(currentPosition);
    }

    /**
     * 获取指定条目
     */
    protected E getItemData(int position) {
        return mAdapter.getData().get(position);
    }

    /**
     * 获取数据长度
     */
    protected int getItemCount() {
        return mAdapter.getData().size();
    }

    /**
     * 删除当前条目
     */
    protected void removeItem() {
        // Removes the row at the last clicked position; that position must still be within the
        // adapter's data.
        mAdapter.removeAt(currentPosition);
        listEmpty();
    }

    protected void removeItem(E data) {
        mAdapter.remove(data);
        listEmpty();
    }

    private void listEmpty() {
        // Switches to the empty view once the last row is gone; adding rows later does not switch
        // back to content.
        if (mAdapter.getData().size() == 0) {
            getStatusView().showEmpty();
        }
    }

    /**
     * 重置
     */
    protected void notifyItem(E data) {
        mAdapter.setData(currentPosition, data);
    }

    /**
     * 重置指定条目
     */
    protected void notifyItem(int position, E data) {
        mAdapter.setData(position, data);
    }

    /**
     * 新增
     */
    protected void addItemData(E data) {
        mAdapter.addData(data);
    }

    protected void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置总页数
     */
    protected void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        // A total of 0 shows the no-more-data footer at once.
        if (totalPage == 0) {
            finishLoadMoreWithNoMoreData();
        }
    }
}
