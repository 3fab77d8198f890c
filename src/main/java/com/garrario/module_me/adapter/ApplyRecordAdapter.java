/*
 * Turns each ApplyRecordBean into a row showing the title, the apply time and a colored
 * review-status label, with the more icon registered for child clicks.
 */
package com.garrario.module_me.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_me.R;
import com.garrario.module_me.entity.ApplyRecordBean;

public class ApplyRecordAdapter extends BaseQuickAdapter<ApplyRecordBean, BaseViewHolder> {

    public ApplyRecordAdapter() {
        super(R.layout.me_list_apply_record);
        addChildClickViewIds(R.id.iv_item_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyRecordBean item) {

        // Status 0 shows the waiting label and 1 the in-review label, both in color_text_F54725; 2
        // shows approved in color_text_8ECF6C. Any other value, such as 3 or -1, falls through to
        // the rejected label in color_text_F54725.
        int status = item.getApplyAdminStatus();
        String pass;
        int color;
        if (status == 0) {
            pass = "审核等待";
            color = ContextCompat.getColor(getContext(), R.color.color_text_F54725);
        } else if (status == 1) {
            pass = "审核中";
            color = ContextCompat.getColor(getContext(), R.color.color_text_F54725);
        } else if (status == 2) {
            pass = "审核通过";
            color = ContextCompat.getColor(getContext(), R.color.color_text_8ECF6C);
        } else {
            pass = "审核驳回";
            color = ContextCompat.getColor(getContext(), R.color.color_text_F54725);
        }

        helper.setText(R.id.tv_org_manage, item.getTitle())
                .setText(R.id.tv_time, item.getApplyTime())
                .setText(R.id.tv_pass, pass)
                .setTextColor(R.id.tv_pass, color);
    }
}
