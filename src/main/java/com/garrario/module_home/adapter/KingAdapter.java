/*
 * Binds HomeBean.IndexKingKongInfoListBean menu entries to cells that show a title and an icon
 * loaded through PhotoUtil's default loader.
 */
package com.garrario.module_home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_home.R;

public class KingAdapter extends BaseQuickAdapter<HomeBean.IndexKingKongInfoListBean, BaseViewHolder> {

    public KingAdapter(){
        super(R.layout.home_list_fragment_head_king_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.IndexKingKongInfoListBean item) {
        helper.setText(R.id.tv_Title, item.getName());
        // The icon view is looked up on every bind, and the loader is given the item's icon value
        // as is.
        PhotoUtil.loadImgDefault((ImageView) helper.getView(R.id.iv_menu_img), item.getIcon());
    }
}
