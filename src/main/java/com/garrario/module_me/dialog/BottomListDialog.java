/*
 * Builds a bottom-anchored dialog that lists text rows and reports which one was tapped. The
 * Builder sets the layout and bottom animation, connects a RecyclerView to the private adapter,
 * and registers itself as the adapter's item-click listener and for the cancel view. Rows are
 * String arrays: the adapter shows element 0, and a tap passes the position plus elements 0 and 1
 * to OnListener. Cancel taps close the dialog, and item taps do too by default.
 */
package com.garrario.module_me.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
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
 * desc: 底部菜单列表选项对话框
 */
public class BottomListDialog {

    /**
     * Binds one String[] row per item, putting only element 0 into tv_content of the base list
     * item layout.
     */
    private static final class BottomListAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {

        private BottomListAdapter(int color) {
            super(R.layout.base_bottom_dialog_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String[] item) {
            TextView textView = helper.getView(R.id.tv_content);
            textView.setText(item[0]);
        }
    }

    public static final class Builder
            extends BaseDialog.Builder<BottomListDialog.Builder>
            implements OnItemClickListener {

        // 是否自动关闭
        private boolean mAutoDismiss = true;
        private OnListener mListener;
        private BottomListDialog.BottomListAdapter mAdapter;
        private TextView tvCancel;
        private int cancelColor = Color.WHITE, contentColor = Color.WHITE;

        /**
         * Order matters here: setContentView comes first so the findViewById calls below find
         * views in that layout, and the adapter is attached before setList can fill it.
         */
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.base_bottom_dialog_list);
            setAnimStyle(AnimAction.BOTTOM);
            RecyclerView recyclerView = findViewById(R.id.bottom_Recycler);
            tvCancel = findViewById(R.id.tv_cancel);
            mAdapter = new BottomListDialog.BottomListAdapter(contentColor);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
            setOnClickListener(R.id.tv_cancel);

        }

        /**
         * Replaces the adapter's rows. When a listener is set, each row needs at least two
         * elements, because a tap reads item[1]; a one-element row would throw on tap.
         */
        public Builder setList(List<String[]> list) {
            mAdapter.setList(list);
            return this;
        }

        /**
         * 设置点击列表后自动关闭
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        /**
         * 设置取消框隐藏
         */
        public Builder setIsCancel(boolean autoDismiss) {
            tvCancel.setVisibility(autoDismiss?View.VISIBLE:View.GONE);
            return this;
        }

        /**
         * 修改取消框内容
         */
        public Builder setCancel(String cancel) {
            tvCancel.setText(cancel);
            return this;
        }

        /**
         * 设置文本颜色
         */
        @Override
        public Builder setTextColor(@ColorInt int normalColor, @ColorInt int pressedColor) {
            return super.setTextColor(normalColor, pressedColor);
        }

        public Builder setContentColor(@ColorInt int normalColor) {
            return this;
        }
        /**
         * 设置点击监听
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Dismisses first when auto-dismiss is on, then looks the row up by adapter position and
         * hands over its text and id. For example, rows {"Edit","7"} and {"Delete","9"} with a tap
         * on the second give onSelected(1, "Delete", "9"). With no listener, a tap only dismisses,
         * or does nothing if auto-dismiss is off.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (mAutoDismiss) {
                dismiss();
            }

            if (mListener != null) {
                String[] item = mAdapter .getData().get(position);
                mListener.onSelected( position,item[0],item[1]);
            }
        }

        @Override
        public void onClick(View view) {
            // A cancel tap closes the dialog, whether auto-dismiss is on or off.
            dismiss();
        }
    }

    /**
     * Receives the tapped position, the row's element 0 as itemInfo and its element 1 as id.
     */
    public interface OnListener {
        void onSelected(int position, String itemInfo, String id);
    }
}
