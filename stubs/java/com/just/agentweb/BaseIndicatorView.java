// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator laid over the top edge of the WebView. AgentWeb feeds it the page progress.
 */
public abstract class BaseIndicatorView extends View {

    public BaseIndicatorView(Context context) {
        super(context);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Page progress, 0 to 100. */
    public abstract void setProgress(int newProgress);

    public abstract void show();

    public abstract void hide();

    /** Height the indicator wants in px. */
    public int getIndicatorHeight() {
        return (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
    }
}
