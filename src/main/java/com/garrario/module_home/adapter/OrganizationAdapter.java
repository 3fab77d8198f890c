/*
 * Binds meeting organization rows with a name, member count, icon and a join button whose label
 * shows whether the user has joined. Clicks on the button reach the base adapter's child-click
 * listener.
 */
package com.garrario.module_home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_home.R;
import com.garrario.module_home.entity.OrganizationBean;

/**
 * 会议组织机构adapter
 */
public class OrganizationAdapter extends BaseQuickAdapter<OrganizationBean.RecordListBean, BaseViewHolder> {
    /**
     * When true the join button keeps its layout visibility on every row; when false it shows only
     * on rows whose isIsDisplayList is true.
     */
    private boolean isShowAdd; // 为false时加入按钮仅在已加入的机构上显示

    public OrganizationAdapter(boolean isShowAdd) {
        super(R.layout.home_list_item_meeting_organization);
        this.isShowAdd = isShowAdd;
        addChildClickViewIds(R.id.btn_add);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrganizationBean.RecordListBean item) {
        holder.setText(R.id.tv_org_name, item.getName())
                .setText(R.id.tv_member_number, "共" + item.getTotalNum() + "成员");
        // With isShowAdd true no visibility is set here, so the layout default applies.
        if (!isShowAdd) {
            holder.setVisible(R.id.btn_add, item.isIsDisplayList());
        }
        holder.setText(R.id.btn_add, item.isIsDisplayList() ? "已加入" : "加入");
        PhotoUtil.loadHeadImg(((ImageView) holder.getView(R.id.iv_org_img)), item.getIcon());
    }

}
