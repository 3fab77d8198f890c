/*
 * Binds course cards in one row layout whose shape depends on the type given at construction: type
 * 0 shows a month and day block plus review-state badges, types 1 and 2 hide those blocks. Every
 * type shows the logo, title and a start date built from the course's split start time.
 */
package com.garrario.module_live.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_live.R;
import com.garrario.module_live.entity.CourseInfoBean;

/**
 * 直播
 */
public class LiveBroadcastAdapter extends BaseQuickAdapter<CourseInfoBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's life and read on every bind to choose the row shape.
     */
    private int mType;
    public LiveBroadcastAdapter(int type) {
        super(R.layout.live_list_item_broadcast_type);
        // Taps on the more button reach the owner's child click listener.
        addChildClickViewIds(R.id.iv_item_more);
        mType = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseInfoBean item) {
        // Expects at least three parts, in year, month, day order; fewer parts throw on the
        // indexing below.
        String[] strings = item.getStartTimeArray();
        String year = strings[0];
        String month = strings[1];
        String day = strings[2];

        switch (mType){
            case 0:
                // setGone with false keeps the top and left blocks visible for this type.
                helper.setText(R.id.tv_month,month)
                        .setText(R.id.tv_day,day)
                        .setGone(R.id.layout_top,false)
                        .setGone(R.id.layout_left,false);
                // Status -1 shows the no-examine badge with the more button; -2 hides both; any
                // other status shows both with whatever badge image the view already holds.
                if (item.getStatusId() == -1) {
                    helper.setImageResource(R.id.iv_examine,R.mipmap.ic_no_examine)
                            .setVisible(R.id.iv_examine,true)
                            .setVisible(R.id.iv_item_more,true);
                } else if(item.getStatusId() == -2){
                    helper.setVisible(R.id.iv_item_more,false)
                            .setVisible(R.id.iv_examine,false);
                }else {
                    helper.setVisible(R.id.iv_item_more,true)
                            .setVisible(R.id.iv_examine,true);
                }

                break;
            case 1:
            case 2:

                // Types other than 0, 1 and 2 leave both blocks as the layout or a recycled view
                // had them.
                helper.setGone(R.id.layout_top,true)
                    .setGone(R.id.layout_left,true);
                break;
        }
        PhotoUtil.loadImgDefault((ImageView) helper.getView(R.id.iv_live_img),item.getcourseLogo());
        helper.setText(R.id.tv_live_title,item.getcourseName())
                .setText(R.id.tv_live_time,"开始时间"+":"+year+"年"+month+"月"+day+"日");
    }

}
