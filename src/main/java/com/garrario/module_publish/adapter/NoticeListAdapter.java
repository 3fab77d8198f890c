/*
 * Binds each notice to the notice-item layout, showing its title, its content, and its add time
 * followed by a fixed publication note.
 */
package com.garrario.module_publish.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.NoticeBean;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public NoticeListAdapter() {
        super(R.layout.publish_item_notice);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeBean item) {
        // The time line is built by concatenation, so a null add time shows as the text null
        // before the two-space gap and the note.
        holder
                .setText(R.id.tv_notice_title, item.getNoticeTitle())
                .setText(R.id.tv_notice_content, item.getNoticeContent())
                .setText(R.id.tv_notice_time, item.getAddTime() + "  发布于校友联谊会主页和群公告");
    }
}
