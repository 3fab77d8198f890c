// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsBase;

/**
 * Pull-up footer: a status text with a spinner while loading, or the no-more-data text.
 */
public class ClassicsFooter extends ClassicsBase implements RefreshFooter {

    private boolean mNoMoreData;
    private RefreshState mState = RefreshState.None;

    public ClassicsFooter(Context context) {
        super(context, 50);
        update();
    }

    /** Spinner size in dp. */
    public ClassicsFooter setDrawableSize(int sizeDp) {
        setSpinnerSize(sizeDp);
        return this;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        update();
    }

    @Override
    public void onStateChanged(RefreshState state) {
        mState = state;
        update();
    }

    private void update() {
        if (mNoMoreData) {
            show("没有更多数据了", false);
        } else if (mState == RefreshState.ReleaseToLoad) {
            show("释放立即加载", false);
        } else if (mState == RefreshState.Loading) {
            show("正在加载...", true);
        } else {
            show("上拉加载更多", false);
        }
    }
}
