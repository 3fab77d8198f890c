/*
 * Binds activity rows for three screens chosen by the constructor's type: 2 for the full list, 0
 * for released activities and 1 for joined ones. The filter string value further switches which
 * time and status are shown. convert first builds a time hint and sets per-type visibility in the
 * switch, then sets the title, address, time and cover shared by every row. An empty time hint
 * hides the time view, and the iv_item_more and act_layout child views are registered so clicks on
 * them reach the adapter's child click listener.
 */
package com.garrario.module_base.adapter.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.R;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.util.PhotoUtil;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;

public class OrgActivityAdapter extends BaseQuickAdapter<ActivityListBean, BaseViewHolder> {

    private Context mContext;
    private int type = -1;
    private final int LIST_TYPE = 2;//全部活动列表
    private final int RELEASE_TYPE = 0;//发布的活动
    private final int PARTICIPATE_TYPE = 1;//参与的活动
    private String value ;

    /**
     * type should be 2, 0 or 1; any other value skips the switch, leaving time empty so the time
     * view is hidden. value is compared with the filter codes "0" and "2".
     */
    public OrgActivityAdapter(Context context, int type, String value) {
        super(R.layout.base_list_item_org_activity);
        this.mContext = context;
        this.type = type;
        this.value = value ;
        addChildClickViewIds(R.id.iv_item_more);
        addChildClickViewIds(R.id.act_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, ActivityListBean item) {
        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        String time = "";
        String registrationEndTime = item.getRegistrationEndTime();
        switch (type) {
            case LIST_TYPE:
                // Full list rows hide the left date badge, the organisation row and the more
                // button.
                helper.setGone(R.id.layout_left, true)
                        .setGone(R.id.layout_org, true)
                        .setGone(R.id.iv_item_more, true);
                //筛选状态
                if (value.equals("0")) {
                    // Filter "0" shows the registration deadline, and iv_end is shown only when
                    // isEnd is 0. Any other filter shows the activity period and leaves iv_end
                    // untouched.
                    time = getTimeHint(registrationEndTime);
                    helper.setVisible(R.id.iv_end, item.getIsEnd() == 0);
                } else {
                    time = getTimeHint(startTime, endTime);
                }
                break;
            case RELEASE_TYPE:
                String[] strings;
                int state = item.getState();
                //筛选状态
                if (value.equals("0")) {
                    // Filter "0" dates the badge from the start time, with state 0 as pending and
                    // state 3 as refused. Other filters use the create time, treat state 2 as
                    // refused and leave time empty, so the time view is hidden.
                    strings = getTime(item.getStartTime());
                    time = getTimeHint(registrationEndTime);
                    if (state == 0) {//  待审核
                        helper.setVisible(R.id.iv_status, true);
                        helper.setImageResource(R.id.iv_status, R.mipmap.ic_in_examine);
                    } else if (state == 3) {//拒绝
                        helper.setVisible(R.id.iv_status, true);
                        helper.setImageResource(R.id.iv_status, R.mipmap.ic_no_examine);
                    } else {
                        helper.setVisible(R.id.iv_status, false);
                    }
                } else {
                    strings = getTime(item.getCreateTime());
                    if (state == 0) {//  待审核
                        helper.setVisible(R.id.iv_status, true);
                        helper.setImageResource(R.id.iv_status, R.mipmap.ic_in_examine);
                    } else if (state == 2) {//拒绝
                        helper.setVisible(R.id.iv_status, true);
                        helper.setImageResource(R.id.iv_status, R.mipmap.ic_no_examine);
                    } else {
                        helper.setVisible(R.id.iv_status, false);
                    }
                }
                // getTime returns year, month and day, so indices 1 and 2 fill the badge. The
                // organisation row and its name are shown only for released activities.
                helper.setText(R.id.tv_month, strings[1])
                        .setText(R.id.tv_day, strings[2] + "日")
                        .setGone(R.id.layout_org, false)
                        .setText(R.id.tv_org_name, item.getOrgName());
                break;
            case PARTICIPATE_TYPE:
                // Joined rows hide the date badge and the organisation name but keep the
                // organisation row and the space view visible. iv_end is set only for filter "2",
                // and the period hint is always used.
                helper.setGone(R.id.layout_left, true)
                        .setVisible(R.id.layout_org, true)
                        .setGone(R.id.tv_org_name, true)
                        .setGone(R.id.space, false);
                if (value.equals("2")) {
                    helper.setVisible(R.id.iv_end, item.getIsEnd() == 0);
                }
                time = getTimeHint(startTime, endTime);
                break;
        }
        String address = item.getAddress();
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_address, "活动地址:" + item.getAddress())
                .setGone(R.id.tv_time, TextUtils.isEmpty(time))
                .setText(R.id.tv_time, time);
        // Visibility follows the raw address, so a row with no address shows no label at all.
        if (TextUtils.isEmpty(address)) {
            helper.setGone(R.id.tv_address, true);
        } else {
            helper.setGone(R.id.tv_address, false);
            helper.setText(R.id.tv_address, "活动地址:" + address);
        }
        // The cover loads with the ALL disk cache strategy for every type.
        PhotoUtil.loadImgDefault(((ImageView) helper.getView(R.id.iv_bg)), item.getCover(), DiskCacheStrategyEnum.ALL);
    }

    /**
     * Splits the date part on "-" and returns year, month and day in that order. An empty date
     * returns placeholder strings in the same three positions.
     */
    private String[] getTime(String date) {
        String[] strings = new String[]{"", "--", "--"};
        if (TextUtils.isEmpty(date)) {
            return strings;
        }
        // Only the text before the first space is kept, so a "yyyy-MM-dd HH:mm" value yields its
        // date split into three pieces.
        String[] split = date.split(" ");
        strings = split[0].split("-");
        return strings;
    }

    /**
     * Builds the registration deadline hint. A null or empty time gives "", which makes convert
     * hide the time view.
     */
    private String getTimeHint(String time) {
        String prefix = "截止时间:";
        if (!TextUtils.isEmpty(time)) {
            return prefix + time;
        } else {
            return "";
        }
    }

    /**
     * Builds the activity period hint. Both times give the prefix, then start, "至" and end; only
     * one time gives that one alone; neither gives "".
     */
    private String getTimeHint(String startTime, String endTime) {
        String prefix = "活动时间:";
        if (!TextUtils.isEmpty(startTime)
                && !TextUtils.isEmpty(endTime)) {
            return prefix + startTime + "至" + endTime;
        } else if (!TextUtils.isEmpty(startTime)) {
            return prefix + startTime;
        } else {
            return TextUtils.isEmpty(endTime) ? "" : prefix + endTime;
        }
    }
}
