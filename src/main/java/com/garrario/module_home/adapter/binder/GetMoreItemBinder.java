/*
 * Renders a section header row with a title and an optional "more" link, and forwards taps on that
 * link to a listener registered through a chained setter. The adapter calls convert for each
 * header bean, and calls onChildClick only for child views registered in the constructor.
 */
package com.garrario.module_home.adapter.binder;

import android.view.View;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_home.R;
import com.garrario.module_home.entity.GetMoreItemBean;

import org.jetbrains.annotations.NotNull;

public class GetMoreItemBinder extends QuickItemBinder<GetMoreItemBean> {
    public static final String NEWS = "news";//  NEWS:新闻 ACTIVITY：活动，INTERFLOW：交流圈
    public static final String ACTIVITY = "activity";
    public static final String INTERFLOW = "interflow";

    private GetMoreClickListener mMoreClickListener;

    public GetMoreItemBinder setGetMoreClickListener(GetMoreClickListener getMoreClickListener) {
        this.mMoreClickListener = getMoreClickListener;
        return this;
    }

    public GetMoreItemBinder() {
        // Registering tv_more here is what makes the adapter route its taps to onChildClick;
        // without it the link would not react.
        addChildClickViewIds(R.id.tv_more);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_get_more;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GetMoreItemBean getMoreItemBean) {
        // setVisible(false) makes the link invisible while keeping its space, so the row layout is
        // the same whether isMore is true or false.
        holder.setVisible(R.id.tv_more, getMoreItemBean.isMore());
        holder.setText(R.id.tv_title, getMoreItemBean.getTitle());
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder holder, @NotNull View view, GetMoreItemBean data, int position) {
        super.onChildClick(holder, view, data, position);
        if (mMoreClickListener != null) {
            mMoreClickListener.getMoreClick(data);
        }
    }


    public interface GetMoreClickListener {
        void getMoreClick(GetMoreItemBean moreItemBean);
    }
}
