/*
 * Shows a list of string rows in a dialog that slides up from the bottom, plus a cancel label. The
 * Builder sets the layout and attaches the row adapter to the RecyclerView. It also registers
 * itself for row taps and for cancel clicks. Setters fill the rows, toggle the cancel label and
 * choose whether a tap closes the dialog. A tap can close the dialog, then hands the row's
 * position and its first two strings to the registered OnListener.
 */
package com.garrario.module_publish.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.R;
import com.garrario.module_base.dialog.AnimAction;
import com.garrario.module_base.dialog.BaseDialog;

import java.util.List;

/**
 * 底部弹出式列表
 */
public class BottomListDialog {

    /**
     * Called once per row tap, after any auto dismiss, with the tapped row's first element as text
     * and its second as data.
     */
    public interface OnListener {

        /**
         * 选择条目时回调
         *
         * @param position 点击的位置
         * @param text     获取的是第一个数据
         * @param data     获取第二个数据
         */
        void onSelected(int position, String text, String data);
    }

    /**
     * Binds each String[] row to the list item layout and shows only the row's first element.
     */
    private static final class BottomListAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
        private BottomListAdapter(int contentColor) {
            super(R.layout.base_bottom_dialog_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String[] item) {
            // A row of length zero throws ArrayIndexOutOfBoundsException here.
            helper.setText(R.id.tv_content,item[0]);
        }


    }

    /**
     * Acts as the adapter's item click listener, so row taps arrive in onItemClick of this same
     * object.
     */
    public static final class Builder extends BaseDialog.Builder<Builder>
            implements OnItemClickListener {

        private BottomListAdapter mAdapter;
        /**
         * Starts true, so by default a row tap closes the dialog before the listener runs.
         */
        private boolean mAutoDismiss = true;
        private int cancelColor = Color.WHITE;
        private int     contentColor = Color.WHITE;
        private TextView tvCancel;

        public Builder(Context context) {
            super(context);
            // The layout is set first so the bottom_Recycler and tv_cancel lookups below can find
            // their views.
            setContentView(R.layout.base_bottom_dialog_list);
            setAnimStyle(AnimAction.BOTTOM);
            RecyclerView listView = findViewById(R.id.bottom_Recycler);
             tvCancel = findViewById(R.id.tv_cancel);
            mAdapter = new BottomListAdapter(contentColor);
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
            // 设置点击事件
            setOnClickListener(R.id.tv_cancel);

        }

        public Builder setList(List<String[]> data) {
            // Replaces the adapter's rows; onItemClick indexes these same rows by position, so
            // each needs at least two elements.
            mAdapter.setList(data);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }
        public Builder setIsCancel(boolean isCancel){
            // GONE hides the cancel label and frees its space, unlike INVISIBLE.
            tvCancel.setVisibility(isCancel?View.VISIBLE:View.GONE);
            return  this;
        }
        /**
         * Despite its name, the argument becomes the cancel label's text.
         */
        public  Builder setCancel(String cancelColor){
            tvCancel.setText(cancelColor);
            return this;
        }
        public Builder setContentColor(int contentColor){
            return this;
        }
        @Override
        public Builder setTextColor(int cancelColor,int contentColor){
            return super.setTextColor(cancelColor,contentColor);
        }
        public Builder setListener(OnListener listener) {
            // With no listener (null), a tap only closes the dialog, and only when auto dismiss is
            // on.
            this.mListener = listener;
            return this;
        }

        private OnListener mListener;

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
            // The dismiss comes before the callback, so the listener runs while the dialog is
            // already closing.
            if (mAutoDismiss) {
                dismiss();
            }

            if (mListener != null) {
                // For example, the row {"A","x"} at position 0 gives onSelected(0, "A", "x"); a
                // one-element row throws at data[1].
                String[] data = (String[]) mAdapter.getData().get(position);
                mListener.onSelected(position, data[0], data[1]);
            }
        }

        /**
         * Only tv_cancel is registered for clicks, so this handles the cancel tap. It closes the
         * dialog while auto dismiss is off too.
         */
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }
}
