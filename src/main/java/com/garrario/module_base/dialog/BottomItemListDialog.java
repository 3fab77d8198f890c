/*
 * Builds a bottom dialog that shows a scrollable list of strings, with an optional title and
 * cancel view. The Builder inflates the layout, connects a RecyclerView to a BottomListAdapter,
 * and registers itself in two places: as the adapter's item click listener, and (through
 * setOnClickListener) as the cancel view's click listener. The setters only store the title and
 * cancel text, and show() copies that text to the views. Tapping a row dismisses the dialog, then
 * reports the row's index and text to the OnListener.
 */
package com.garrario.module_base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.R;

import java.util.List;

/**
 * @desc: 带有列表选项的底部dialog
 *
 */
public class BottomItemListDialog {

    /**
     * Callback for a row tap. The position is the adapter index, and the text is the string at
     * that index in the list given to setList.
     */
    public interface OnListener {

        /**
         * 选择事件
         *
         * @param position      选择item下标
         * @param text          选择item文本
         */
        void onSelected(int position, String text);
    }

    /**
     * Implements OnItemClickListener itself, so list taps arrive at onItemClick below.
     */
    public final static class Builder extends BaseDialog.Builder<Builder>
                        implements OnItemClickListener{

        private final TextView mTvBottomTitle;
        private final TextView mTvBottomCancel;
        /**
         * Holds the row strings. setList replaces its data, and onItemClick reads it back by
         * position.
         */
        private BottomListAdapter mAdapter;

        /**
         * Stored until show(). Null or empty text hides the matching view.
         */
        private String title;
        private String cancel;

        private OnListener mOnListener;

        public Builder(Context context){
             super(context);

            // The content view is set first because the views looked up below belong to this
            // layout.
            setContentView(R.layout.base_bottom_dialog);
            setAnimStyle(AnimAction.BOTTOM);

            RecyclerView bottomList = findViewById(R.id.bottom_Recycler);

            mTvBottomTitle = findViewById(R.id.tv_bottom_title);
            mTvBottomCancel =  findViewById(R.id.tv_bottom_cancel);

            mAdapter = new BottomListAdapter();
            bottomList.setLayoutManager(new LinearLayoutManager(context));
            bottomList.setAdapter(mAdapter);
            // Registers this Builder, so row taps reach onItemClick.
            mAdapter.setOnItemClickListener(this);

            // Only the cancel view is wired for clicks, and onClick dismisses without notifying
            // the listener.
            setOnClickListener(R.id.tv_bottom_cancel);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelTitle(String title) {
            this.cancel = title;
            return this;
        }

        /**
         * Replaces the adapter data at once, unlike the title and cancel text, which wait for
         * show().
         */
        public Builder setList(List<String> dataList){
            mAdapter.setList(dataList);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mOnListener = listener;
            return this;
        }

        /**
         * Text and visibility are applied only here, so setTitle or setCancelTitle calls made after show()
         * take effect on the next show(). Null or empty text hides the view.
         */
        @Override
        public BaseDialog show() {
            mTvBottomTitle.setText(title);
            mTvBottomCancel.setText(cancel);
            mTvBottomTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            mTvBottomCancel.setVisibility(!TextUtils.isEmpty(cancel) ?View.VISIBLE : View.GONE);
            return super.show();
        }

        @Override
        public void onClick(View view) {
            dismiss();
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Dismisses first, then reports. For a list ["A","B"], a tap on the second row calls
            // onSelected(1, "B"), read back from getData().
            dismiss();
            if (mOnListener != null) {
                mOnListener.onSelected(position,mAdapter.getData().get(position));
            }
        }
    }

    /**
     * Row adapter that binds each string to tv_content in base_bottom_dialog_item.
     */
    private static final class BottomListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

         private BottomListAdapter() {
            super(R.layout.base_bottom_dialog_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_content,item);
        }
    }

}
