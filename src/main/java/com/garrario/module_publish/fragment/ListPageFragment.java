/*
 * Abstract base for a simple list page that inflates a common list layout, attaches a vertical
 * LinearLayoutManager and installs the adapter the subclass builds in generateListAdapter.
 * Subclasses implement requestData with a page and page size and can use the loading flags;
 * lazyLoad does nothing here.
 */
package com.garrario.module_publish.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.base.AbsLifecycleFragment;
import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_publish.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;

public abstract class ListPageFragment<T extends AbsViewModel, D> extends AbsLifecycleFragment<T> {

    private static final String TAG = "ListPageFragment";
    /**
     * Starts at the first page; nothing in this class reads or advances it.
     */
    private int pageIndex = 1;
    protected static final int PAGESIZE = 10;
    protected BaseRecyclerAdapter<D> adapter;
    protected boolean isLoadMore = false;
    protected boolean isRefresh = false;
    /**
     * Set only through setDataFinish, and nothing in this class clears it.
     */
    protected boolean isFinish = false;

    @Override
    public int getLayoutResId() {
        return R.layout.common_list_page;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        RecyclerView recyclerView = getViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter field stays null until this runs, once per content view.
        adapter = generateListAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected void setDataFinish() {
        isFinish = true;
    }

    protected abstract BaseRecyclerAdapter<D> generateListAdapter();

    protected abstract void requestData(int page, int pageSize);

}
