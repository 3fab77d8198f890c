/*
 * Binds upcoming course cards in a caller-chosen layout and, where the layout has a countdown
 * button, runs a one-second countdown per row on a shared Handler. Each bind cancels the runnable
 * left on the button by the previous item, tags the button with the new start time, and posts a
 * fresh runnable. Detaching from the RecyclerView clears all pending ticks and drops the handler.
 */
package com.garrario.module_live.adapter;

import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.util.DataUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_live.R;
import com.garrario.module_live.entity.CourseInfoBean;

import java.text.SimpleDateFormat;

public class LiveSoonAdapter extends BaseQuickAdapter<CourseInfoBean, BaseViewHolder> {

    /**
     * Only the latest countdown; per-view cancellation uses the copy stored on the button's tag.
     */
    private Runnable runnable;
    /**
     * Created on the constructing thread's looper and shared by every row; null after detach, so
     * later binds start no timers.
     */
    private Handler handler;

    /**
     * The layout id is supplied by the caller, so countdown setup is skipped for layouts without
     * btn_countdown.
     */
    public LiveSoonAdapter(int layoutResId) {
        super(layoutResId);
        handler = new Handler();
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseInfoBean item) {
        helper.setText(R.id.tv_title, item.getcourseName());
        helper.setText(R.id.tv_start_time, "开始时间：" + item.getStartTime());
        helper.setText(R.id.tv_role_person, "主讲嘉宾：" + item.getUsersName());
        PhotoUtil.loadImgDefault((ImageView) helper.getView(R.id.iv_live_logo), item.getcourseLogo(),R.mipmap.top_banner);
        helper.setText(R.id.tv_person_num, item.getWatchCount() + "观看");
        if (helper.getViewOrNull(R.id.btn_countdown) != null) {
            // Writes the remaining time at once with precision 4 so the button is filled before
            // the first tick.
            helper.setText(R.id.btn_countdown, "倒计时:" + TimeUtils.getFitTimeSpanByNow(item.getStartTime(), 4));
            helper.getView(R.id.btn_countdown).setTag(item.getStartTime());
            if (handler != null) {
                // Cancels a countdown still pending from the item this recycled view showed
                // before.
                Object oldRunnable = helper.getView(R.id.btn_countdown).getTag(R.id.btn_countdown);
                if (oldRunnable instanceof Runnable) {
                    handler.removeCallbacks((Runnable) oldRunnable);
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG", "run: -----------");
                        handler.removeCallbacks(this);
                        // After the start time passes, the text is cleared only if the button
                        // still belongs to this course, and the loop ends without re-posting.
                        if (DataUtil.getDeltaTime(item.getStartTime()) < 0) {
                            if (item.getStartTime().equals(helper.getView(R.id.btn_countdown).getTag())) {
                                helper.setText(R.id.btn_countdown, "");
                            }
                            return;
                        }
                        // Re-posted before the text update, so the next tick is scheduled even if
                        // formatting the text throws.
                        handler.postDelayed(this, 1000);
                        String timeStr = (String) helper.getView(R.id.btn_countdown).getTag();
                        // A button rebound to a course with another start time has a different
                        // tag, so this tick does not overwrite it.
                        if (timeStr.equals(item.getStartTime())) {
                            helper.setText(R.id.btn_countdown, "倒计时:" + TimeUtils.getFitTimeSpanByNow(item.getStartTime(), 4));
                        }
                    }
                };
                // Keyed by the view id so the next bind of this view finds and cancels it.
                helper.getView(R.id.btn_countdown).setTag(R.id.btn_countdown, runnable);
                handler.postDelayed(runnable, 1000);
            }
        }
    }


    /**
     * Returns milliseconds from now until compare, both parsed with pattern yyyy-MM-dd HH:mm:ss; a
     * time 90 seconds ahead gives 90000, a past time gives a negative value.
     */
    private long getDelta(String compare) {
        String nowString = TimeUtils.getNowString();
        SimpleDateFormat safeDateFormat = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss");
        return TimeUtils.string2Millis(compare, safeDateFormat) - TimeUtils.string2Millis(nowString, safeDateFormat);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Clears every pending tick in one call, then nulls the handler so convert stops
        // scheduling.
        super.onDetachedFromRecyclerView(recyclerView);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
