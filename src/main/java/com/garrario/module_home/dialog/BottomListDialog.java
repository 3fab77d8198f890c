/*
 * Shows a bottom-sliding list dialog built from the base module's layouts, with a RecyclerView of
 * entries and a cancel text. Each entry string is split on a hyphen into the shown text and a tag
 * stored on its TextView. Tapping an entry first dismisses the dialog if auto-dismiss is on, then
 * reports the position, text and tag to the OnListener. The constructor finds the views and wires
 * the adapter, so the setters that touch tvCancel or the list work only on a constructed Builder.
 */
package com.garrario.module_home.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.R;
import com.garrario.module_base.dialog.AnimAction;
import com.garrario.module_base.dialog.BaseDialog;

import java.util.List;

//底部列表Dialog
public class BottomListDialog {


    public interface OnListener {

        /**
         * 选择条目时回调
         *
         * @param position 下标索引
         * @param text     条目文本
         * @param tag      条目标记
         */
        void onSelected(int position, String text, String tag);

    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements OnItemChildClickListener {

        private OnListener mListener;

        // 列表的适配器
        private BottomListAdapter mAdapter;

        // 点击 Item 是否自动关闭
        private boolean mAutoDismiss = true;

        private int cancelColor = -1;

        private int contentColor = -1;


        private TextView tvCancel;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.base_bottom_dialog_list);
            setAnimStyle(AnimAction.BOTTOM);


            // The adapter is set up and registered for child clicks here, so setList can be called
            // at any time after construction.
            RecyclerView recyclerView = findViewById(R.id.bottom_Recycler);
            tvCancel = findViewById(R.id.tv_cancel);
            // 初始化列表
            mAdapter = new BottomListAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener(this);
            setOnClickListener(R.id.tv_cancel);
        }


        /**
         * Each string must have the form text-tag, because the adapter's convert reads both pieces
         * when it binds a row.
         */
        public Builder setList(List<String> text) {
            mAdapter.setList(text);
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setContentColor(int color) {
            return this;
        }

        public Builder setIsCancel(boolean isShow) {
            tvCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setCancel(String content) {
            tvCancel.setText(content);
            return this;
        }


        @Override
        public Builder setTextColor(int defaultColor, int pressedColor) {
            return super.setTextColor(defaultColor, pressedColor);
        }

        public Builder setCancelColor(int color) {
            tvCancel.setTextColor(color);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Only tv_cancel is registered here; tapping it closes the dialog, whether auto-dismiss is
         * on or off.
         */
        @Override
        public void onClick(View v) {
            dismiss();
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Dismissing comes before the callback, so the listener runs with the dialog already
            // closed when auto-dismiss is on.
            if (mAutoDismiss) {
                dismiss();
            }
            if (mListener != null) {
                // The cast holds because tv_content, a TextView, is the only child view registered
                // for clicks; its tag was set in convert.
                TextView textView = (TextView) view;
                mListener.onSelected(position, textView.getText().toString(), (String) textView.getTag());
            }
        }


        // 条目格式为 "文本-标记"
        private static final class BottomListAdapter
                extends BaseQuickAdapter<String, BaseViewHolder> {


            private BottomListAdapter() {
                super(R.layout.base_bottom_dialog_list_item);
                addChildClickViewIds(R.id.tv_content);

            }

            @Override
            protected void convert(BaseViewHolder holder, String item) {

                // Only the first two pieces are used: "A-B-C" shows A with tag B. An entry with no
                // hyphen, or nothing after it such as "A-", yields one piece, so split[1] throws.
                String[] split = item.split("-");
                TextView textView = holder.getView(R.id.tv_content);
                textView.setText(split[0]);
                textView.setTag(split[1]);
            }
        }
    }
}
