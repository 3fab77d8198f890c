/*
 * Binds each background choice to a row that loads its picture through PhotoUtil and marks the
 * check view selected from the bean's flag. Taps on the check view are reported as child clicks,
 * so any change of selection is left to that listener.
 */
package com.garrario.module_publish.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.ActivityBgBean;

/**
 * 选择背景图
 */
public class BgAdapter extends BaseQuickAdapter<ActivityBgBean, BaseViewHolder> {
    public BgAdapter() {
        super(R.layout.publish_list_item_bg);
        addChildClickViewIds(R.id.iv_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBgBean item) {
        helper.getView(R.id.iv_select).setSelected(item.isCheck());
        PhotoUtil.loadImgDefault((ImageView) helper.getView(R.id.iv_img), item.getImg());
    }
}
