/*
 * Binds a plain string item to the empty-state row, showing that string as the row's message text.
 */
package com.garrario.module_home.adapter.binder;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_home.R;

import org.jetbrains.annotations.NotNull;

public class EmptyItemBinder extends QuickItemBinder<String> {

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_empty;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String s) {
        // Whatever string the adapter holds at this position is shown as is.
        holder.setText(R.id.tv_empty, s);
    }
}
