// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    public TabSegment(Context context) {
        this(context, null);
    }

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
     * Typeface and boldness of tab texts.
     */
    public interface TypefaceProvider {

        boolean isNormalTabBold();

        boolean isSelectedTabBold();

        /** Null keeps the default typeface. */
        Typeface getTypeface();
    }
}
