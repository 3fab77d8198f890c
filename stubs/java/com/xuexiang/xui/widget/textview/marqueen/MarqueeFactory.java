// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.textview.marqueen;

import android.content.Context;
import android.view.View;

/**
 * Makes the item views of a marquee, one for each data item.
 */
public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public abstract T generateMarqueeItemView(E data);
}
