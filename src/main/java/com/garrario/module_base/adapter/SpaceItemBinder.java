/*
 * Draws a String row as a coloured gap of fixed height. Nothing is bound per item, and subclasses
 * change only the colour, through getSpaceColor.
 */
package com.garrario.module_base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.R;

/**
 * A String row ("Space") drawn as a 10dp gap in the page background colour, between cards.
 */
public class SpaceItemBinder extends BaseItemBinder<String, BaseViewHolder> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        // Converts 10dp to pixels, rounding to the nearest pixel: at density 2.75, 27.5 + 0.5
        // gives 28 pixels.
        int height = (int) (10 * parent.getResources().getDisplayMetrics().density + 0.5f);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setBackgroundColor(getSpaceColor(view));
        return new BaseViewHolder(view);
    }

    /**
     * Read once when each view is created, not each time a row is bound.
     */
    protected int getSpaceColor(View view) {
        return ContextCompat.getColor(view.getContext(), R.color.page_color_FFF0F0F0);
    }

    @Override
    public void convert(BaseViewHolder holder, String data) {
    }
}
