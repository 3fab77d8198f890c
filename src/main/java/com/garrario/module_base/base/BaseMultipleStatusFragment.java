/*
 * Fragment base whose status layout gets an extra child, taken from a subclass layout id, after
 * the parent content setup runs; a retry also calls lazyLoad.
 */
package com.garrario.module_base.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.garrario.module_base.R;

/**
 * 自定义状态处理布局
 */
public abstract class BaseMultipleStatusFragment<V extends AbsViewModel> extends AbsLifecycleFragment<V> {

    @Override
    protected int getLayoutResId() {
        return R.layout.base_status_view;
    }

    /**
     * add自定义的状态处理布局
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Inflated against the parent for layout params but not attached, so addView adds it
        // exactly once.
        mMultipleStatusView.addView(LayoutInflater.from(mContext).inflate(getMultipleChildLayout(), mMultipleStatusView, false));
    }

    /**
     * 设置自定义的加载中、空、错误 视图的子布局
     */
    protected abstract int getMultipleChildLayout();

    /**
     * 刷新重置状态
     */
    @Override
    protected void retryData() {
        super.retryData();
        lazyLoad();
    }
}
