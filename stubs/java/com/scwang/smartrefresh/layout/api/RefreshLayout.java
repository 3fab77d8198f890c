// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

/**
 * What listeners and header/footer creators get to drive the layout.
 */
public interface RefreshLayout {

    /** Ends a running refresh and hides the header. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more and hides the footer. */
    RefreshLayout finishLoadMore();

    /** Colour resources: the first is the header/footer background, the second its text colour. */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
