/*
 * Shows a list of activities as one row holding a horizontal list. Each binder owns one inner
 * adapter with ActivityItemBinder registered for ActivityListBean, and convert attaches it to the
 * row's list and loads the wrapper's items. Callers reach the inner binder through
 * getActivityItemBinder to set its click listener.
 */
package com.garrario.module_home.adapter.binder.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.widget.HorizontalRecyclerView;
import com.garrario.module_home.R;

import org.jetbrains.annotations.NotNull;

public class ActivityWcItemBinder extends QuickItemBinder<ActivityWcBean> {
    /**
     * One inner adapter serves every row this binder binds, so each convert replaces the data of
     * the previous row.
     */
    private BaseBinderAdapter adapter = new BaseBinderAdapter();

    private ActivityItemBinder mActivityItemBinder = new ActivityItemBinder();

    public ActivityItemBinder getActivityItemBinder() {
        return mActivityItemBinder;
    }

    public ActivityWcItemBinder(Context context) {
        adapter.addItemBinder(ActivityListBean.class, mActivityItemBinder);

    }

    @Override
    public int getLayoutId() {
        return R.layout.home_section_item_activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ActivityWcBean activityListBean) {
        HorizontalRecyclerView mActivity = holder.getView(R.id.activity);
        // Sets the inner list's recycled-view pool to keep no views of the outer row's view type.
        mActivity.getRecycledViewPool().setMaxRecycledViews(holder.getItemViewType(), 0);
        mActivity.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mActivity.setAdapter(adapter);
        adapter.setList(activityListBean.getActivityListBeans());
    }
}
