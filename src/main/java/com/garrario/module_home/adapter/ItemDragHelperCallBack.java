/*
 * Drives drag-only reordering for a RecyclerView. Swiping is off, with no swipe flags and an empty
 * onSwiped, and long-press drag is off too, so a drag starts only when code calls startDrag on the
 * ItemTouchHelper. Grids can be dragged in all four directions, linear lists only up and down.
 * onMove reports each accepted step by adapter position and returns true; nothing in this class
 * moves data or notifies the adapter, so the listener must do both.
 */
package com.garrario.module_home.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Drag to reorder, started by the adapter through OnChannelDragListener.onStarDrag; an item moves
 * only over items of its own type, and each step is reported to onItemMove.
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {
    private final OnChannelDragListener mOnChannelDragListener;

    public ItemDragHelperCallBack(OnChannelDragListener onChannelDragListener) {
        mOnChannelDragListener = onChannelDragListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Left and right are added only for grids, where a neighbour can sit beside an item as
            // well as above or below it.
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipe flags are 0, so onSwiped is never triggered.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            // Rejecting a target of another view type keeps an item inside its own section;
            // ItemTouchHelper then tries other targets as the drag goes on.
            return false;
        }
        if (mOnChannelDragListener != null) {
            mOnChannelDragListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /** Drag starts only through onStarDrag. */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * Only onItemMove is called from this class; the other methods are left for the adapter and
     * screen to call.
     */
    public interface OnChannelDragListener {
        void onStarDrag(BaseViewHolder baseViewHolder);

        void onItemMove(int starPos, int endPos);

        void onMoveToMyChannel(int starPos, int endPos);

        void onMoveToOtherChannel(int starPos, int endPos);
    }
}
