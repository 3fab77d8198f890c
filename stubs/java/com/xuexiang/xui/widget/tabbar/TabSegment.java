// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal tab strip: tabs share the width in MODE_FIXED and scroll with a set spacing in
 * MODE_SCROLLABLE; the selected tab gets the indicator drawable under it.
 */
public class TabSegment extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout mContainer;
    private int mMode = MODE_FIXED;
    private int mItemSpaceInScrollMode;
    private boolean mHasIndicator = true;
    private boolean mIndicatorWidthAdjustContent = true;
    private Drawable mIndicatorDrawable;
    private TypefaceProvider mTypefaceProvider;
    private int mSelectedIndex;
    private final List<Tab> mTabs = new ArrayList<>();
    private OnTabClickListener mOnTabClickListener;
    private final List<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();

    public TabSegment(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no XML attribute for tab mode, indicator, spacing or tab text colour and
     * size. They come only from the setters or the fixed values in notifyDataChanged, whereas
     * XUI's TabSegment also takes them from the layout's attributes.
     */
    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        mMode = mode;
        setFillViewport(mode == MODE_FIXED);
        layoutTabs();
    }

    /** Gap between tabs in px, used in MODE_SCROLLABLE. */
    public void setItemSpaceInScrollMode(int itemSpaceInScrollMode) {
        mItemSpaceInScrollMode = itemSpaceInScrollMode;
        layoutTabs();
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        mIndicatorDrawable = indicatorDrawable;
        invalidate();
    }

    /** True: the indicator is as wide as the tab text; false: as wide as the whole tab. */
    public void setIndicatorWidthAdjustContent(boolean indicatorWidthAdjustContent) {
        mIndicatorWidthAdjustContent = indicatorWidthAdjustContent;
        invalidate();
    }

    public void setTypefaceProvider(TypefaceProvider typefaceProvider) {
        mTypefaceProvider = typefaceProvider;
        styleTabs();
    }

    /** Tabs added here show after notifyDataChanged(). */
    public TabSegment addTab(Tab tab) {
        mTabs.add(tab);
        return this;
    }

    /** The tab at an index; its text shows after notifyDataChanged(). */
    public Tab getTab(int index) {
        return mTabs.get(index);
    }

    /** Removes all tabs; the first tab added next is selected. */
    public void reset() {
        mTabs.clear();
        mContainer.removeAllViews();
        mSelectedIndex = 0;
        invalidate();
    }

    /** Called after a tap on a tab has selected it. */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    public void selectTab(int index) {
        selectTab(index, false, false);
    }

    /**
     * Selects a tab (building the tab views first if tabs were added since) and tells the
     * selection listeners. There is no animation to skip, and a selection is always told.
     */
    public void selectTab(int index, boolean noAnimation, boolean force) {
        if (mContainer.getChildCount() != mTabs.size()) {
            notifyDataChanged();
        }
        int previous = mSelectedIndex;
        mSelectedIndex = index;
        styleTabs();
        invalidate();
        for (OnTabSelectedListener listener : new ArrayList<>(mSelectedListeners)) {
            // When the tab that is already selected is picked again, this stub calls onTabSelected
            // once more, and it never calls onTabReselected or onDoubleTap. XUI's TabSegment
            // reports a repeated selection through onTabReselected instead.
            if (previous != index) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(index);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListeners.remove(listener);
    }

    /** Rebuilds the tab views from the added tabs. */
    public void notifyDataChanged() {
        mContainer.removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#C84739"), Color.parseColor("#666666")});
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            TextView text = new TextView(getContext());
            text.setText(mTabs.get(i).mText);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(15);
            text.setTextColor(colors);
            text.setSingleLine(true);
            text.setPadding(pad, 0, pad, 0);
            text.setOnClickListener(v -> {
                selectTab(index);
                if (mOnTabClickListener != null) {
                    mOnTabClickListener.onTabClick(index);
                }
            });
            mContainer.addView(text);
        }
        layoutTabs();
        styleTabs();
        invalidate();
    }

    private void layoutTabs() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View tab = mContainer.getChildAt(i);
            LinearLayout.LayoutParams lp;
            if (mMode == MODE_FIXED) {
                lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            } else {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                lp.leftMargin = i == 0 ? 0 : mItemSpaceInScrollMode;
            }
            tab.setLayoutParams(lp);
        }
    }

    private void styleTabs() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View tab = mContainer.getChildAt(i);
            if (tab instanceof TextView) {
                TextView text = (TextView) tab;
                boolean selected = i == mSelectedIndex;
                boolean bold = mTypefaceProvider != null && (selected
                        ? mTypefaceProvider.isSelectedTabBold() : mTypefaceProvider.isNormalTabBold());
                Typeface base = mTypefaceProvider != null ? mTypefaceProvider.getTypeface() : null;
                text.setTypeface(base, bold ? Typeface.BOLD : Typeface.NORMAL);
                text.setSelected(selected);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When no indicator drawable is set, this stub draws no indicator at all, whereas XUI's
        // TabSegment then paints a plain bar in its indicator colour.
        if (!mHasIndicator || mIndicatorDrawable == null || mSelectedIndex >= mContainer.getChildCount()) {
            return;
        }
        View tab = mContainer.getChildAt(mSelectedIndex);
        int left = mContainer.getLeft() + tab.getLeft();
        int right = mContainer.getLeft() + tab.getRight();
        if (mIndicatorWidthAdjustContent && tab instanceof TextView) {
            TextView text = (TextView) tab;
            int textWidth = (int) text.getPaint().measureText(String.valueOf(text.getText()));
            int center = (left + right) / 2;
            left = center - textWidth / 2;
            right = center + textWidth / 2;
        }
        int height = mIndicatorDrawable.getIntrinsicHeight() > 0 ? mIndicatorDrawable.getIntrinsicHeight()
                : (int) (2 * getResources().getDisplayMetrics().density);
        int bottom = getHeight() - getPaddingBottom();
        mIndicatorDrawable.setBounds(left, bottom - height, right, bottom);
        mIndicatorDrawable.draw(canvas);
    }

    /**
     * One tab: its text.
     */
    public static class Tab {
        private CharSequence mText;

        public Tab(CharSequence text) {
            mText = text;
        }

        public void setText(CharSequence text) {
            mText = text;
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    /**
     * Typeface and boldness of tab texts.
     */
    public interface TypefaceProvider {

        boolean isNormalTabBold();

        boolean isSelectedTabBold();

        /** Null keeps the default typeface. */
        Typeface getTypeface();
    }
}
