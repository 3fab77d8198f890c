/*
 * Binds one activity entry into the shared organization-activity list row, and the `type` chosen
 * at construction decides how the row looks. Type 0 shows the registration deadline, a
 * review-state badge, a month/day block cut from the start date and the organization name. Type 1
 * hides the left date block and the organization name and shows the start-to-end span instead. Any
 * other type fills only the common title, address and cover fields. Tapping a row opens the
 * activity detail route with the item's community, organization and id.
 */
package com.garrario.module_me.adapter.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_me.R;

/**
 * desc   : 活动列表数据适配器
 */
public class ActSearchItemBinder extends QuickItemBinder <ActivityListBean> {
    /**
     * Fixed for the binder's life; convert switches on it for every row, so one binder instance
     * serves only one list style.
     */
    private int type;
    public ActSearchItemBinder(int type) {
        this.type = type;
    }
    @Override
    public int getLayoutId() {
        return R.layout.base_list_item_org_activity;
    }

    @Override
    public void convert(BaseViewHolder holder, ActivityListBean data) {
        String hint = "";
        String startTime = data.getStartTime();
        String endTime = data.getEndTime();
        String registrationEndTime = data.getRegistrationEndTime();
        // Computed for every type but read only in type 0; a start time of "Y-M-D hh:mm" splits to
        // {"Y","M","D"}, so index 1 becomes the month and index 2 the day.
        String[] s = getTime(data.getStartTime());
        switch (type) {
            case 0:
                hint = getTimeHint(registrationEndTime);
                // State 0 shows the ic_in_examine badge and state 3 shows ic_no_examine; states 1,
                // 2 and any other value hide the badge.
                switch (data.getState()) {
                    case 0:
                        holder.setVisible(R.id.iv_status, true);
                        holder.setImageResource(R.id.iv_status, R.mipmap.ic_in_examine);
                        break;
                    case 1:
                        holder.setVisible(R.id.iv_status, false);
                        break;
                    case 3:
                        holder.setVisible(R.id.iv_status, true);
                        holder.setImageResource(R.id.iv_status, R.mipmap.ic_no_examine);
                        break;
                    case 2:
                    default:
                        holder.setVisible(R.id.iv_status, false);
                        break;
                }
                holder.setText(R.id.tv_month, s[1])
                        .setText(R.id.tv_day, s[2] + "日")
                        .setText(R.id.tv_org_name, data.getOrgName());
                break;
            case 1:
                holder.setGone(R.id.layout_left, true)
                        .setVisible(R.id.tv_org_name, false);
                hint = getTimeHint(startTime, endTime);
                break;
            default:
                break;
        }
        String address = data.getAddress();
        // tv_time is removed from layout whenever the hint is empty, which happens in type 0 with
        // no deadline, in type 1 with neither time, and always for other types.
        holder.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_address, "活动地址:" + address)
                .setGone(R.id.tv_time, TextUtils.isEmpty(hint))
                .setText(R.id.tv_time, hint);
        ImageView ivImg = holder.getView(R.id.iv_bg);
        PhotoUtil.loadImgDefault(ivImg,data.getCover());
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, ActivityListBean data, int position) {
        super.onClick(holder, view, data, position);
        // The fixed route string picks the detail screen; the OrgParam pairs the community and
        // organization ids so the target can scope the activity id.
        RouterUtil.navActOrWonderful("/publish/ACT_DETAIL",new OrgParam(data.getCommunityId(),data.getOrgId()),data.getId());
    }

    private String[] getTime(String time) {
        // Returned when the time is empty, so callers can still read indices 1 and 2 without a
        // length check.
        String[] s = {"null--年", "null--月", "null--日"};
        if (TextUtils.isEmpty(time)) {
            return s;
        }
        String[] split = time.split(" ");
        return split[0].split("-");
    }

    private String getTimeHint(String time) {
        if (!TextUtils.isEmpty(time)) {
            return "截止时间:" + time;
        }
        return "";
    }

    /**
     * With start "S" and end "E" the hint reads "活动时间:S至E"; with only "E" it reads "活动时间:E".
     */
    private String getTimeHint(String startTime, String endTime) {
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            return "活动时间:" + startTime + "至" + endTime;
        } else {
            // With one bound missing only the other is shown; with both missing the hint is empty.
            return !TextUtils.isEmpty(startTime) ? "活动时间:" + startTime
                    : TextUtils.isEmpty(endTime) ? "" : "活动时间:" + endTime;
        }
    }
}
