/*
 * Shows picked media as grid cells backed by one shared list, and appends an add cell while fewer
 * than selectMax items are picked. The cell type comes only from comparing the position with the
 * list size. The delete button removes the item from the list and notifies the RecyclerView in a
 * way that keeps the add cell consistent.
 */
package com.garrario.module_base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrario.module_base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images followed by an "add" cell while fewer than selectMax are picked. The
 * list given to setList is used as is, so removing here also removes from the caller's list.
 */
public class ImageSelectGridAdapter extends RecyclerView.Adapter<ImageSelectGridAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Starts empty, so the adapter can be bound before setList is called.
     */
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * The default limit is 9. setSelectMax does not refresh the grid, so call it before binding or
     * notify afterwards.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public ImageSelectGridAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // A null list becomes a fresh empty one. No refresh is triggered, so the caller must
        // notify.
        mList = list == null ? new ArrayList<>() : list;
    }

    public List<LocalMedia> getData() {
        return mList;
    }

    public void remove(int position) {
        // Out-of-range positions are ignored, and the adapter is not notified, so the caller must
        // do it.
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9: 5 picked gives 6 cells (5 pictures plus the add cell); 9 picked gives
        // 9 cells and no add cell.
        return mList.size() < selectMax ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size exists only while the add cell is shown.
        return position == mList.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.base_item_image_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivImage.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivImage.setImageResource(android.R.drawable.ic_input_add);
            holder.ivDel.setVisibility(View.GONE);
            // Called without a null check, so the constructor must receive a non-null listener.
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = mList.get(position);
        holder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(holder.itemView.getContext()).load(getShowPath(media)).centerCrop().into(holder.ivImage);
        holder.ivDel.setVisibility(View.VISIBLE);
        holder.ivDel.setOnClickListener(v -> {
            // The live position, because the holder may have moved since it was bound; it is
            // NO_POSITION while a layout update is pending.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < mList.size()) {
                // With selectMax 9 and 9 pictures, removing one leaves 8 pictures plus the add
                // cell, still 9 cells, so a single notifyItemRemoved would not match the new
                // count.
                boolean wasFull = mList.size() >= selectMax;
                mList.remove(index);
                if (wasFull) {
                    // The add cell comes back, so the item count stays the same.
                    notifyDataSetChanged();
                } else {
                    notifyItemRemoved(index);
                    // Rebinds every cell from index to the end, including the add cell.
                    notifyItemRangeChanged(index, getItemCount() - index);
                }
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The position passed on can be NO_POSITION.
                mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Compressed, then cropped, then original file.
     */
    private static String getShowPath(LocalMedia media) {
        // An empty path counts as absent and falls through to the next choice.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final ImageView ivDel;

        ViewHolder(View view) {
            super(view);
            // Both ids come from base_item_image_select.
            ivImage = view.findViewById(R.id.iv_image);
            ivDel = view.findViewById(R.id.iv_del);
        }
    }
}
