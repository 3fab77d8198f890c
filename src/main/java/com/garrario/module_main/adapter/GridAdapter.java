/*
 * Binds LabelBean items into main_item_grid cells showing a name, an image and a selection mark
 * driven by isCheck.
 */
package com.garrario.module_main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.main.LabelBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_main.R;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;

public class GridAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {


    public GridAdapter() {
        super(R.layout.main_item_grid, null);
        // Registers iv_select for child clicks, so taps on it go to the adapter's child-click
        // listener rather than only the item click.
        addChildClickViewIds(R.id.iv_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean info) {
        helper.setText(R.id.tv_text, info.getName());
        ImageView imageView = helper.getView(R.id.iv_img);
        // The selected state comes only from the bean, so a toggle has to update isCheck and
        // rebind the item.
        helper.getView(R.id.iv_select).setSelected(info.isCheck());
        PhotoUtil.loadImgDefault(imageView, info.getImg(), DiskCacheStrategyEnum.ALL);
    }
}
