/*
 * Shows the user's published NoveltyListBean posts with split date parts, organization, content,
 * address, a review-state marker and a nine-grid of images; the more icon and the content text are
 * registered for child clicks.
 */
package com.garrario.module_me.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.GridImageViewAdapter;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_me.R;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;

public class ReleaseNoveltyAdapter extends BaseQuickAdapter<NoveltyListBean, BaseViewHolder> {

    /**
     * Created on the first bind and then reused by the grid in every row.
     */
    private GridImageViewAdapter adapter;//显示的adapter

    public ReleaseNoveltyAdapter() {
        super(R.layout.me_item_novelty_mine);
        addChildClickViewIds(R.id.iv_item_more);
        addChildClickViewIds(R.id.tv_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoveltyListBean item) {
        helper.setText(R.id.tv_year, item.getYear())
                .setText(R.id.tv_month, item.getMonth())
                .setText(R.id.tv_day, item.getDay() + "日")
                .setText(R.id.tv_org_name, item.getOrgName())
                .setText(R.id.tv_content, item.getNoveltyContent())
                .setText(R.id.tv_location, item.getAddress());

        String examine = item.getExamine();
        // A null, empty or "0" value hides both markers; "1" shows the ic_no_examine icon with
        // getLoserContent as its text; "2" shows the ic_in_examine icon without text. Any other
        // value changes neither view, so a recycled row keeps whatever the previous item set.
        if (TextUtils.isEmpty(examine) || examine.equals("0")) {
            helper.setGone(R.id.tv_examine, true).setGone(R.id.iv_examine, true);
        } else if (examine.equals("1")) {
            helper.setImageResource(R.id.iv_examine, R.mipmap.ic_no_examine)
                    .setGone(R.id.iv_examine, false)
                    .setGone(R.id.tv_examine, false);
            helper.setText(R.id.tv_examine, item.getLoserContent());
        } else if (examine.equals("2")) {
            helper.setImageResource(R.id.iv_examine, R.mipmap.ic_in_examine)
                    .setGone(R.id.iv_examine, false)
                    .setGone(R.id.tv_examine, true);
        }

        NineGridImageView nineGrid = helper.getView(R.id.iv_inter_flow_content);
        if (adapter == null) {
            adapter = new GridImageViewAdapter();
        }
        nineGrid.setAdapter(adapter);


        nineGrid.setImagesData(item.getNoveltyImage());
    }
}
