/*
 * Renders a section title row with an optional "more" link and hands taps on that link to a
 * listener, like the header binder but with its own layout, title view and listener type. The
 * constructor's child-click registration is what lets onChildClick receive taps on tv_more.
 */
package com.garrario.module_home.adapter.binder;

import android.view.View;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_home.R;
import com.garrario.module_home.entity.MoreItemBean;

import org.jetbrains.annotations.NotNull;

public class MoreItemBinder extends QuickItemBinder<MoreItemBean> {
    public static final String NEWS = "news";//  NEWS:新闻 ACTIVITY：活动，INTERFLOW：交流圈
    public static final String ACTIVITY = "activity";
    public static final String INTERFLOW = "interflow";

    private MoreClickListener mMoreClickListener;

    public MoreItemBinder setMoreClickListener(MoreClickListener moreClickListener) {
        this.mMoreClickListener = moreClickListener;
        return this;
    }

    public MoreItemBinder() {
        addChildClickViewIds(R.id.tv_more);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_more;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MoreItemBean moreItemBean) {
        holder.setText(R.id.tv_left_tile, moreItemBean.getTitle());
        // When isMore is false the link turns invisible but keeps its space in the row.
        holder.setVisible(R.id.tv_more, moreItemBean.isMore());
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder holder, @NotNull View view, MoreItemBean data, int position) {
        super.onChildClick(holder, view, data, position);
        // A missing listener is allowed; the tap then ends after the default handling.
        if (mMoreClickListener != null) {
            mMoreClickListener.moreClick(data);
        }
    }


    public interface MoreClickListener {
        void moreClick(MoreItemBean moreItemBean);
    }
}
