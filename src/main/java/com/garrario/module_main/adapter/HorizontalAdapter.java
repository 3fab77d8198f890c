/*
 * Shows LabelBean.RecommendsBean entries in main_dialog_item_grid cells, each with its name and a
 * picture from PhotoUtil.loadHeadImg.
 */
package com.garrario.module_main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.main.LabelBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_main.R;

public class HorizontalAdapter extends BaseQuickAdapter<LabelBean.RecommendsBean, BaseViewHolder> {


    public HorizontalAdapter() {
        super(R.layout.main_dialog_item_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean.RecommendsBean info) {
        helper.setText(R.id.tv_text, info.getName());
        ImageView imageView = helper.getView(R.id.iv_img);
        // Unlike GridAdapter, this passes no disk-cache strategy and uses the head-image loader
        // instead of loadImgDefault.
        PhotoUtil.loadHeadImg(imageView, info.getPic());
    }
}
