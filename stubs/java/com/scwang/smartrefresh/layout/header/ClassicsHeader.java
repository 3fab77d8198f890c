// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsBase;

/**
 * Pull-down header: a status text with a spinner while refreshing.
 */
public class ClassicsHeader extends ClassicsBase implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context, 60);
        show("下拉可以刷新", false);
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case ReleaseToRefresh:
                show("释放立即刷新", false);
                break;
            case Refreshing:
                show("正在刷新...", true);
                break;
            default:
                show("下拉可以刷新", false);
                break;
        }
    }
}
