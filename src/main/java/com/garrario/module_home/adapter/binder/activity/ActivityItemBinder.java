/*
 * Binds one activity entry to a card showing a status badge, title, address, registration deadline
 * and cover, and passes taps on the card to an optional listener. ActivityWcItemBinder registers
 * it as the item binder of its horizontal activity list.
 */
package com.garrario.module_home.adapter.binder.activity;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_home.R;

import org.jetbrains.annotations.NotNull;

public class ActivityItemBinder extends QuickItemBinder<ActivityListBean> {

    private ActClickListener mClickListener;

    public interface ActClickListener {
        void actClick(ActivityListBean activityListBean);

    }

    public ActivityItemBinder setActClickListener(ActClickListener clickListener) {
        this.mClickListener = clickListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_section_activity_item_list;
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, ActivityListBean activityListBean) {
        // The status badge shows only when getIsEnd() returns 0; any other value, for example 1,
        // leaves it invisible. Address and deadline get the labels "活动地址：" (activity address) and
        // "报名截止时间：" (registration deadline) in front, so a null value prints as "null" after the
        // label.
        holder.setVisible(R.id.iv_status,activityListBean.getIsEnd()==0).setText(R.id.tv_activity_tile, activityListBean.getTitle()).setText(R.id.tv_activity_address, "活动地址：" + activityListBean.getAddress()).setText(R.id.tv_activity_date, "报名截止时间：" + activityListBean.getRegistrationEndTime());
         PhotoUtil.loadImgDefault((ImageView) holder.getView(R.id.iv_activity_img), activityListBean.getCover());
    }

    @Override
    public void onClick(@NotNull BaseViewHolder holder, @NotNull View view, ActivityListBean data, int position) {
        super.onClick(holder, view, data, position);
        if (mClickListener != null) {
            mClickListener.actClick(data);
        }
    }
}
