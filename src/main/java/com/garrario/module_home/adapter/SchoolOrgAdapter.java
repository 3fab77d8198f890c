/*
 * Binds a sectioned list of school personnel: header rows show a String title and normal rows show
 * a leader's name, office and photo. Row taps reach the child-click listener.
 */
package com.garrario.module_home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_home.R;
import com.garrario.module_home.entity.LeadBean;
import com.garrario.module_home.entity.SchoolPersonnelSection;
import com.xuexiang.xui.widget.imageview.ImageLoader;

/**
 * 学校领导adapter
 *
 */
public class SchoolOrgAdapter extends BaseSectionQuickAdapter<SchoolPersonnelSection, BaseViewHolder> {

    public SchoolOrgAdapter() {
        // No list is given at construction; data is supplied later through the base adapter.
        super(R.layout.home_list_item_head, null);
        setNormalLayout(R.layout.home_list_item_personnel);
        addChildClickViewIds(R.id.layout_lead);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, SchoolPersonnelSection item) {
        helper.setText(R.id.tv_item_head, ((String) item.getObject()));
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolPersonnelSection item) {
        // Normal rows must carry a LeadBean.ListBean object, while header rows carry a String; a
        // mismatch fails the cast.
        LeadBean.ListBean bean = (LeadBean.ListBean) item.getObject();
        helper.setText(R.id.tv_personnel_name, bean.getName())
                .setText(R.id.tv_personnel_office, bean.getDev());
        ImageLoader.get().loadImage(((ImageView) helper.getView(R.id.iv_personnel_img)), bean.getImage());
    }
}
