package com.garrario.module_base.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a GridLayoutManager list whose full-width items (section headers) split it into
 * sections. Cells get the same horizontal gap between them and the same width; each section has
 * the edge padding on its sides and above its first and below its last row. Full-width items get
 * no offsets. All values are in dp.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final float gapHorizontalDp;
    private final float gapVerticalDp;
    private final float sectionEdgeHPaddingDp;
    private final float sectionEdgeVPaddingDp;

    public GridSectionAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp,
                                               float sectionEdgeHPaddingDp, float sectionEdgeVPaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.sectionEdgeHPaddingDp = sectionEdgeHPaddingDp;
        this.sectionEdgeVPaddingDp = sectionEdgeVPaddingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int spanCount = manager.getSpanCount();
        if (lookup.getSpanSize(position) >= spanCount) {
            return;
        }
        int itemCount = state.getItemCount();

        // The section runs between the full-width items around this position.
        int sectionStart = position;
        while (sectionStart > 0 && lookup.getSpanSize(sectionStart - 1) < spanCount) {
            sectionStart--;
        }
        int sectionEnd = position;
        while (sectionEnd < itemCount - 1 && lookup.getSpanSize(sectionEnd + 1) < spanCount) {
            sectionEnd++;
        }

        int gapH = dp2px(gapHorizontalDp);
        int gapV = dp2px(gapVerticalDp);
        int edgeH = dp2px(sectionEdgeHPaddingDp);
        int edgeV = dp2px(sectionEdgeVPaddingDp);

        // Every cell's left + right is the same, so all cells get the same width.
        int column = lookup.getSpanIndex(position, spanCount);
        int eachSpace = (2 * edgeH + (spanCount - 1) * gapH) / spanCount;
        outRect.left = edgeH + column * (gapH - eachSpace);
        outRect.right = eachSpace - outRect.left;

        int row = lookup.getSpanGroupIndex(position, spanCount);
        boolean firstRow = row == lookup.getSpanGroupIndex(sectionStart, spanCount);
        boolean lastRow = row == lookup.getSpanGroupIndex(sectionEnd, spanCount);
        outRect.top = firstRow ? edgeV : gapV;
        outRect.bottom = lastRow ? edgeV : 0;
    }

    private static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
