/*
 * Shows a popup list in which each row is an Object[] of a String label and a long id. The adapter
 * highlights the row whose id equals the one given to the Builder and stores each id as its text
 * view's tag. A tap dismisses the popup and passes the label and tag to the listener. The
 * listener's dismiss is called whenever the popup reports dismissal.
 */
package com.garrario.module_base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.widget.BasePopupWindow;

import java.util.List;

/**
 * <pre>
 *     desc   : 列表弹窗
 * </pre>
 */
public final class ListPopup {

    /** 列表适配器 */
    private static final class MenuAdapter extends BaseQuickAdapter<Object[], BaseViewHolder> {
        /**
         * Compared with each row's id to decide which row is shown as selected.
         */
        private long currentOrgId;

        private MenuAdapter(long currentOrgId) {
            super(R.layout.base_pop_list_item);
            this.currentOrgId = currentOrgId;
            addChildClickViewIds(R.id.tv_content);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object[] item) {
            TextView view = holder.getView(R.id.tv_content);
            // The unboxing cast means index 1 must hold a Long. An Integer, or a row without a
            // second element, fails here.
            long id = (long) item[1];
            view.setText((String) item[0]);
            // The tag carries the id so that the click handler can read it back from the view
            // alone.
            view.setTag(id);
            view.setSelected(currentOrgId == id);
        }
    }

    public interface OnListener {

        /**
         * 条目被点击
         */
        void onSelected(String item,Object tag);

        /**
         * 弹窗取消通知
         */
        void dismiss();
    }

    public static final class Builder extends BasePopupWindow.Builder<Builder> implements OnItemChildClickListener {
        private final MenuAdapter mAdapter;
        /**
         * 事件监听
         */
        private OnListener mListener;


        public Builder(Context context,long currentOrgId) {
            super(context);
            setContentView(R.layout.base_pop_list);
            RecyclerView recyclerView = findViewById(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new MenuAdapter(currentOrgId);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener(this);
            // Forwards the popup's dismissal to the listener. Nothing happens if no listener has
            // been set yet.
            addOnDismissListener(popupWindow -> {
                if (mListener != null) {
                    mListener.dismiss();
                }
            });
        }

        public Builder setList(List<Object[]> list) {
            mAdapter.setList(list);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Without a listener, a tap does nothing, and the popup is not dismissed either.
            if (mListener != null) {
                dismiss();
                // Only R.id.tv_content is registered for child clicks, which is why this view is a
                // TextView.
                TextView textView = (TextView) view;
                mListener.onSelected(textView.getText().toString(),textView.getTag());
            }
        }
    }
}
