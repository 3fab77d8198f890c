/*
 * Reuses ImageSelectGridAdapter's binding and then changes two things on each cell: the add cell
 * shows mAddResId, and a picture's delete button gets a new listener.
 */
package com.garrario.module_base.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * ImageSelectGridAdapter with its own add-cell picture and a callback after a picture is
 * deleted (with the position it had).
 */
public class GridImageAdapter extends ImageSelectGridAdapter {
    private final int mAddResId;
    private final OnDeleteClickListener mOnDeleteClickListener;

    public interface OnDeleteClickListener {
        void onDeletePicClick(int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener, int addResId, OnDeleteClickListener onDeleteClickListener) {
        super(context, onAddPicClickListener);
        mAddResId = addResId;
        mOnDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The superclass binds first, so the calls below replace its add-cell image and its delete
        // listener.
        super.onBindViewHolder(holder, position);
        if (position == getData().size()) {
            holder.ivImage.setImageResource(mAddResId);
            return;
        }
        holder.ivDel.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index != -1 && index < getData().size()) {
                getData().remove(index);
                // A full refresh, so the add cell reappears or moves along with the shorter list.
                notifyDataSetChanged();
            }
            if (mOnDeleteClickListener != null) {
                // Runs after the list has shrunk, so getData() no longer holds the removed
                // picture.
                mOnDeleteClickListener.onDeletePicClick(index);
            }
        });
    }
}
