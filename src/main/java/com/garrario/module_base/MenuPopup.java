/*
 * Shows a popup menu whose rows are Object[] pairs of a String label and an Integer image resource
 * id. The Builder inflates the menu layout, attaches a vertical RecyclerView with the adapter, and
 * handles row taps itself. A tap dismisses the popup first and then reports the row position,
 * together with the popup window, to the listener. Choosing a centred gravity also switches the
 * show animation to scaling.
 */
package com.garrario.module_base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.dialog.AnimAction;
import com.garrario.module_base.widget.BasePopupWindow;

import java.util.List;

/**
 * <pre>
 *     desc   : 菜单弹窗
 * </pre>
 */
public final class MenuPopup {

    /** 列表适配器 */
    private static final class MenuAdapter extends BaseQuickAdapter<Object[], BaseViewHolder> {

        private MenuAdapter() {
            super(R.layout.base_menu_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object[] item) {
            // item[0] must be a String and item[1] an Integer resource id, as in
            // DemoDataProvider.getMenu.
            holder.setText(R.id.tv_menu, (String) item[0])
                    .setImageResource(R.id.iv_menu, (Integer) item[1]);
            // The divider is hidden only under the last row; with three rows, positions 0 and 1
            // show it and position 2 hides it. Both branches set the visibility because recycled
            // holders keep whatever state they had before.
            if (holder.getAdapterPosition() == getData().size() - 1) {
                holder.setVisible(R.id.view_line, false);
            } else {
                holder.setVisible(R.id.view_line, true);
            }
        }
    }

    public interface OnListener {

        /**
         * 条目被点击
         *
         * @param popupWindow 弹窗对象
         * @param position 选中位置
         */
        void onSelected(BasePopupWindow popupWindow, int position);

    }

    public static final class Builder extends BasePopupWindow.Builder<Builder> implements OnItemClickListener {
        private final MenuAdapter mAdapter;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.base_menu);
            RecyclerView recyclerView = findViewById(R.id.rv_menu_list);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            recyclerView.setAdapter(
                    mAdapter = new MenuAdapter()
            );
            mAdapter.setOnItemClickListener(this);
        }

        @Override
        public Builder setGravity(int gravity) {
            // 如果显示的位置是居中，就设置成缩放动画
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                // Only an exact CENTER or CENTER_VERTICAL matches. A combined value such as
                // CENTER_VERTICAL | LEFT keeps the current animation.
                setAnimStyle(AnimAction.SCALE);
            }
            return super.setGravity(gravity);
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
        public Builder setOutsideTouchable(boolean touchable) {
            // These overrides only delegate to the base class, keeping the Builder return type for
            // chaining.
            return super.setOutsideTouchable(touchable);
        }

        @Override
        public Builder setBackgroundDimAmount(float dimAmount) {
            return super.setBackgroundDimAmount(dimAmount);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The popup is dismissed before the listener is notified, and it is dismissed even
            // when no listener is set.
            dismiss();
            if (mListener != null) {
                mListener.onSelected(getPopupWindow(), position);
            }
        }
    }
}
