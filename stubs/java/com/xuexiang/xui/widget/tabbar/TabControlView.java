// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A segmented control: one text segment per item, side by side; the first is selected when the
 * items are set, and a tap on another selects it and tells the listener its title and value.
 */
public class TabControlView extends LinearLayout {
    private static final int SELECTED = Color.parseColor("#A66354");

    public interface OnTabSelectionChangedListener {
        void newSelection(String title, String value);
    }

    private OnTabSelectionChangedListener mListener;
    private int mSelection = -1;

    public TabControlView(Context context) {
        this(context, null);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Titles and their values, pairwise; throws when the two differ in length. */
    public TabControlView setItems(String[] itemArray, String[] valueArray) throws Exception {
        if (itemArray == null || valueArray == null || itemArray.length != valueArray.length) {
            throw new Exception("Item labels and value arrays must be the same size");
        }
        removeAllViews();
        mSelection = -1;
        for (int i = 0; i < itemArray.length; i++) {
            TextView segment = new TextView(getContext());
            segment.setText(itemArray[i]);
            segment.setTag(valueArray[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
            segment.setPadding(pad, pad, pad, pad);
            final int index = i;
            segment.setOnClickListener(v -> {
                if (index != mSelection) {
                    select(index);
                    if (mListener != null) {
                        mListener.newSelection(itemArray[index], valueArray[index]);
                    }
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (itemArray.length > 0) {
            select(0);
        }
        return this;
    }

    public TabControlView setOnTabSelectionChangedListener(OnTabSelectionChangedListener listener) {
        mListener = listener;
        return this;
    }

    private void select(int index) {
        mSelection = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(2, SELECTED);
            bg.setColor(i == index ? SELECTED : Color.WHITE);
            segment.setBackground(bg);
            segment.setTextColor(i == index ? Color.WHITE : SELECTED);
        }
    }
}
