/*
 * Renders a sectioned home list where header rows name a group of live courses and body rows show
 * an empty placeholder or a live, upcoming or recorded course card. Upcoming cards get a per-row
 * countdown driven by one shared Handler: each bind cancels the runnable stored on the countdown
 * view's tag, posts a new one that re-renders every second, and stops once the start time has
 * passed. Detaching from the RecyclerView clears every pending callback and drops the handler,
 * after which binds no longer start timers.
 */
package com.garrario.module_live.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.util.DataUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_live.R;
import com.garrario.module_live.entity.CourseInfoBean;
import com.garrario.module_live.entity.HomeListSection;

import java.util.List;

public class HomeListAdapter extends BaseSectionQuickAdapter<HomeListSection, BaseViewHolder> {

    /**
     * Item view types passed to addItemType; each maps to its own body layout, while header rows
     * use the layout given to the constructor.
     */
    public static final int ITEM_EMPTY = 0;
    public static final int LIVING = 1;
    public static final int SOON = 2;
    public static final int RECORDED = 3;
    /**
     * Shared by every countdown row and built on the looper of the thread that constructs the
     * adapter; set to null on detach, which also stops new countdowns from being scheduled.
     */
    private Handler handler;
    /**
     * Holds only the most recently created countdown; cancelling an older one relies on the copy
     * kept on each countdown view's tag.
     */
    private Runnable runnable;

    public HomeListAdapter(Context context) {
        super(R.layout.live_section_item_head);
        addItemType(ITEM_EMPTY, R.layout.live_home_list_item_empty);
        addItemType(LIVING, R.layout.live_home_section_item_living);
        addItemType(SOON, R.layout.live_home_section_item_soon);
        addItemType(RECORDED, R.layout.live_base_list_item_recorded);
        // Taps on the share image are reported through the owner's child click listener.
        addChildClickViewIds(R.id.iv_share_image);
        handler = new Handler();

    }

    /**
     * Picks the header label, icon and "more" link placement from the section's title key; titles
     * other than the three keys keep the default label and whatever icon and link state the header
     * view already has.
     */
    @Override
    protected void convertHeader(@NonNull BaseViewHolder helper, HomeListSection item) {
        helper.setVisible(R.id.tv_more_bottom, false);
        String title = "默认";
        switch (item.getTitle()) {
            case "recorded":
                title = "直播回看";
                helper.setVisible(R.id.tv_more, false);
                helper.setVisible(R.id.tv_more_bottom, true);
                helper.setImageResource(R.id.iv_center, R.mipmap.top_section_record_ic);
                break;
            case "soon":
                title = "即将开播";
                helper.setVisible(R.id.tv_more, true);
                helper.setImageResource(R.id.iv_center, R.mipmap.top_section_soon_ic);
                break;
            case "living":
                title = "直播中";
                helper.setImageResource(R.id.iv_center, R.mipmap.top_section_living_ic);
                helper.setVisible(R.id.tv_more, false);
                break;
        }
        // The more links stay only when the section object is a non-empty List; a null, non-list
        // or empty object hides both links whatever the switch chose.
        if (item.getObject() != null && item.getObject() instanceof List) {
            if (((List) item.getObject()).size() == 0) {
                helper.setVisible(R.id.tv_more, false);
                helper.setVisible(R.id.tv_more_bottom, false);
            }
        } else {
            helper.setVisible(R.id.tv_more, false);
            helper.setVisible(R.id.tv_more_bottom, false);
        }

        helper.setText(R.id.tv_content_title, title);
    }

    /**
     * Empty rows only reveal their spacer; every other row casts its section object to
     * CourseInfoBean, so non-empty body rows must carry one.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeListSection item) {
        if (helper.getItemViewType() == ITEM_EMPTY) {
            if (helper.getViewOrNull(R.id.space_bottom) != null)
                helper.getView(R.id.space_bottom).setVisibility(View.VISIBLE);
            return;
        }
        CourseInfoBean bean = (CourseInfoBean) item.getObject();
        // Only upcoming rows run a countdown, and only if their layout has a countdown button.
        if (helper.getItemViewType() == SOON) {
            LogUtils.d("countdown:" + bean.getStartTime());
            if (helper.getViewOrNull(R.id.btn_countdown) != null) {
                // Shows the time left until the start time right away with precision 4, so the
                // first tick after one second is not the first text the user sees.
                helper.setText(R.id.btn_countdown, "倒计时:" + TimeUtils.getFitTimeSpanByNow(bean.getStartTime(), 4));
                // The plain tag records which start time this view currently belongs to; the
                // runnable compares against it before writing.
                helper.getView(R.id.btn_countdown).setTag(bean.getStartTime());
                if (handler != null) {
                    // A recycled view may still have a pending countdown from its previous item,
                    // stored under the btn_countdown key; it is cancelled so two timers never
                    // write to one view.
                    Object oldRunnable = helper.getView(R.id.btn_countdown).getTag(R.id.btn_countdown);
                    if (oldRunnable instanceof Runnable) {
                        handler.removeCallbacks((Runnable) oldRunnable);
                    }
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            Log.d("TAG", "run: -----------");
                            // Removing this runnable before re-posting keeps at most one pending
                            // copy of it.
                            handler.removeCallbacks(this);
                            // Once DataUtil.getDeltaTime reports a negative value for the start
                            // time, the label is cleared and the runnable is not posted again,
                            // which ends the loop.
                            if (DataUtil.getDeltaTime(bean.getStartTime()) < 0) {
                                helper.setText(R.id.btn_countdown, "");
                                return;
                            }
                            handler.postDelayed(this, 1000);
                            // If the view has since been bound to a course with another start
                            // time, the tags differ and this tick leaves the text alone.
                            String timeStr = (String) helper.getView(R.id.btn_countdown).getTag();
                            if (timeStr.equals(bean.getStartTime())) {
                                helper.setText(R.id.btn_countdown, "倒计时:" + TimeUtils.getFitTimeSpanByNow(bean.getStartTime(), 4));
                            }
                        }
                    };
                    // Stored under the view id as key so the next bind of this view can find and
                    // cancel it.
                    helper.getView(R.id.btn_countdown).setTag(R.id.btn_countdown, runnable);
                    handler.postDelayed(runnable, 1000);
                }
            }
        }
        helper.setText(R.id.tv_title, bean.getcourseName());
        helper.setText(R.id.tv_start_time, "开始时间：" + bean.getStartTime());
        helper.setText(R.id.tv_role_person, "主讲嘉宾：" + bean.getUsersName());
        PhotoUtil.loadImgDefault((ImageView) helper.getView(R.id.iv_live_logo), bean.getcourseLogo(),R.mipmap.top_banner);
        helper.setText(R.id.tv_person_num, bean.getWatchCount() + "观看");

        // Reset first because recycled views may still show the spacer from an earlier position.
        if (helper.getViewOrNull(R.id.space_bottom) != null)
            helper.getView(R.id.space_bottom).setVisibility(View.GONE);
        // The spacer is shown only on the second-to-last data entry, matched by reference, and
        // only when the data holds more than two entries; with five entries, the one at index 3
        // gets it.
        if (getData().size() > 2)
            if (getData().get(getData().size() - 2) == item)
                if (helper.getViewOrNull(R.id.space_bottom) != null)
                    helper.getView(R.id.space_bottom).setVisibility(View.VISIBLE);
    }

    /**
     * Removes every pending countdown at once and nulls the handler, so convert skips timer setup
     * from then on.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
