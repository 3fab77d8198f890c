/*
 * Sets up tab bars and a wrapping flexbox layout manager with shared settings, so screens get the
 * same look from one call. The four-argument intTabSegment does the scrollable setup, and the
 * shorter overloads fill in default padding and bold flags before calling it. The overload that
 * takes only a boolean is separate: it builds a fixed-mode bar with a black indicator and leaves
 * padding alone. No state is kept between calls; each call writes its settings straight onto the
 * given segment.
 */
package com.garrario.module_base.util;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.garrario.module_base.R;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public class WidgetUtil {
    public static void intTabSegment(TabSegment segment) {
        // The default padding of 15 is in dp. It becomes pixels in the full overload.
        intTabSegment(segment, 15);
    }

    /**
     * The indicator is shown and normal tabs are bold. The selected-bold flag is true, so
     * selected tabs are bold as well.
     */
    public static void intTabSegment(TabSegment segment, int padding) {
        intTabSegment(segment, padding, true, true, true);
    }

    /**
     * True makes every tab bold. False makes only the selected tab bold, because the selected flag
     * is always true.
     */
    public static void intTabSegment(TabSegment segment, int padding, boolean isAllBold) {
        intTabSegment(segment, padding, true, isAllBold, true);
    }

    /**
     * Sets up a scrollable tab bar. The red indicator is applied only when hasIndicator is true.
     * The two bold flags are captured in the typeface provider, so they are read back whenever the
     * segment asks for them.
     */
    public static void intTabSegment(TabSegment segment, int padding, boolean hasIndicator, boolean isAllBold, boolean isSelectBold) {
        // One converted pixel value is used for both the gap between tabs and the left and right
        // padding. Changing padding moves all three together.
        int px = DensityUtils.dp2px(padding);
        segment.setHasIndicator(hasIndicator);
        if (hasIndicator) {
            segment.setIndicatorDrawable(ContextCompat.getDrawable(Utils.getApp(), R.drawable.bg_red_line));
            // False here, unlike the fixed-mode overload, so the red line is not sized to the tab
            // text.
            segment.setIndicatorWidthAdjustContent(false);
        }
        segment.setTypefaceProvider(new TabSegment.TypefaceProvider() {
            @Override
            public boolean isNormalTabBold() {
                return isAllBold;
            }

            @Override
            public boolean isSelectedTabBold() {
                return isSelectBold;
            }

            @Override
            public Typeface getTypeface() {
                // No custom typeface is given; the provider only supplies the bold flags.
                return null;
            }
        });
        segment.setMode(TabSegment.MODE_SCROLLABLE);
        // The item spacing is set just after the switch to scrollable mode, which is the mode this
        // spacing is named for.
        segment.setItemSpaceInScrollMode(px);
        segment.setPadding(px, 0, px, 0);
    }

    /**
     * Builds a fixed-mode bar that always has a black indicator sized to the tab text. Selected
     * tabs are always bold. The padding and item spacing are not touched, so they keep whatever
     * the segment already had.
     */
    public static void intTabSegment(TabSegment segment, boolean isAllBold) {
        segment.setHasIndicator(true);
        segment.setIndicatorDrawable(ContextCompat.getDrawable(Utils.getApp(), R.drawable.bg_black_line));
        segment.setIndicatorWidthAdjustContent(true);
        segment.setTypefaceProvider(new TabSegment.TypefaceProvider() {
            @Override
            public boolean isNormalTabBold() {
                return isAllBold;
            }

            @Override
            public boolean isSelectedTabBold() {
                return true;
            }

            @Override
            public Typeface getTypeface() {
                return null;
            }
        });
        segment.setMode(TabSegment.MODE_FIXED);
    }

    /**
     * 获取流式布局的LayoutManager
     */
    public static FlexboxLayoutManager getFlexboxLayoutManager(Context context){
        // Each call returns a new manager, so it is not shared between lists.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        //方向 -主轴为水平方向，起点在左端。
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //是否自动换行  1自动换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //项目在主轴上的对齐方式 START - 左对齐
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        return layoutManager;
    }
}
