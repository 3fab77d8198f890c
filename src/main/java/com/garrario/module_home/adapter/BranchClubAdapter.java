/*
 * Binds BranchClubBean items to rows showing a label and a logo image, with an add button shown
 * only when the item's state equals 1.
 */
package com.garrario.module_home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_home.R;
import com.garrario.module_home.entity.BranchClubBean;

public class BranchClubAdapter extends BaseQuickAdapter<BranchClubBean, BaseViewHolder> {
    public BranchClubAdapter() {
        super(R.layout.home_list_item_branch_club);
        // Registering btn_add routes taps on it to the adapter's child-click listener instead of
        // the row click.
        addChildClickViewIds(R.id.btn_add);
    }

    @Override
    protected void convert(BaseViewHolder holder, BranchClubBean item) {
        holder.setText(R.id.tv_org_name,item.getLabel());
        holder.setVisible(R.id.btn_add,item.getState() ==1);
        ImageView imageView = holder.getView(R.id.iv_org_img);
        // The logo goes through PhotoUtil's head-image loader.
        PhotoUtil.loadHeadImg(imageView,item.getLogo());
    }
}
