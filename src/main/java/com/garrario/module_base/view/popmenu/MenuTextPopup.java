/*
 * Builds a popup text menu: the Builder inflates the menu layout, fills a vertical RecyclerView
 * through MenuAdapter, and on a row tap dismisses the popup and reports the tapped position to an
 * OnListener. Each entry is an Object array whose first element is the label string, and every row
 * except the last shows a divider line. Choosing a centered gravity also switches the popup to a
 * scale animation.
 */
package com.garrario.module_base.view.popmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.R;
import com.garrario.module_base.dialog.AnimAction;
import com.garrario.module_base.widget.BasePopupWindow;

import java.util.List;

/**
 * 文本菜单
 */
public final class MenuTextPopup {

    public interface OnListener {

        /**
         * 选择条目时回调
         *
         * @param position 返回列表中的位置
         */
        void onSelected(BasePopupWindow popupWindow, int position);
    }

    /**
     * Binds Object[] entries to the menu row layout; element 0 must be a String or the cast fails.
     */
    private static final class MenuAdapter extends BaseQuickAdapter<Object[], BaseViewHolder> {

        private MenuAdapter() {
            super(R.layout.base_menu_item_text);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object[] item) {
            holder.setText(R.id.tv_menu, (String) item[0]);
            // Hides the divider on the last row only; with 3 items, position 2 equals size minus
            // 1, so rows 0 and 1 keep their line. Both branches set visibility because a recycled
            // holder may still carry the other state.
            if (holder.getAdapterPosition() == (getData().size() - 1)) {
                holder.setVisible(R.id.view_line, false);
            } else {
                holder.setVisible(R.id.view_line, true);
            }
        }
    }

    public static final class Builder
            extends BasePopupWindow.Builder<Builder>
            implements OnItemClickListener {

        private final MenuAdapter mAdapter;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.base_menu);
            findViewById(R.id.fl_layout).setBackgroundResource(R.drawable.shape_menu_right_pop_bg);
            RecyclerView recyclerView = findViewById(R.id.rv_menu_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new MenuAdapter();
            recyclerView.setAdapter(mAdapter);
            // The Builder is its own click listener, so row taps arrive in onItemClick below.
            mAdapter.setOnItemClickListener(this);
        }

        @Override
        public Builder setGravity(int gravity) {
            // Equality test, so only exact CENTER or CENTER_VERTICAL switch the animation, and the
            // style is set before the gravity is passed on.
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                setAnimStyle(AnimAction.SCALE);
            }
            return super.setGravity(gravity);
        }

        public Builder setList(List<Object[]> data) {
            mAdapter.setList(data);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public Builder setOutsideTouchable(boolean touchable) {
            return super.setOutsideTouchable(touchable);
        }

        @Override
        public Builder setBackgroundDimAmount(float dimAmount) {
            return super.setBackgroundDimAmount(dimAmount);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Dismisses first, then hands the popup window and the adapter position to the
            // listener if one was set.
            dismiss();

            if (mListener != null) {
                mListener.onSelected(getPopupWindow(), position);
            }
        }
    }
}
