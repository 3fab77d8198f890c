// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Common part of headers and footers.
 */
public interface RefreshInternal {

    /** The view shown above (header) or below (footer) the content. */
    View getView();

    /** Resolved colours: background, then foreground. */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshState state);
}
