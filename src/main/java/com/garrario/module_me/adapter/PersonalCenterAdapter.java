/*
 * Builds the personal center as sections: header rows show a title and an optional more link, and
 * normal rows show a MenuBean's name and icon in the grid item layout. The more link and each menu
 * cell are registered for child clicks.
 */
package com.garrario.module_me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.BaseMeSection;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_me.R;
import com.garrario.module_me.entity.MenuBean;

/**
 * @descprition: 个人中心adapter
 */
public class PersonalCenterAdapter extends BaseSectionQuickAdapter<BaseMeSection, BaseViewHolder> {

    public PersonalCenterAdapter() {
        super(R.layout.base_section_item_head);
        setNormalLayout(R.layout.base_me_grid_list_item);
        addChildClickViewIds(R.id.tv_more);
        addChildClickViewIds(R.id.layout_menu);
    }


    @Override
    protected void convertHeader(BaseViewHolder helper, BaseMeSection item) {
        // The header object is the title text itself, and isMore decides whether the more link is
        // visible.
        helper.setText(R.id.tv_left_tile, (CharSequence) item.getObject())
                .setVisible(R.id.tv_more, item.isMore());
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMeSection item) {
        MenuBean object = (MenuBean) item.getObject();
        helper.setText(R.id.tv_menu, object.getName());

        // Ids of 99 and above use a bundled drawable resource, while lower ids load getIcon
        // through PhotoUtil; for example, id 99 uses getResIcon and id 98 loads getIcon.
        if (object.getId() >= 99) {
            helper.setImageResource(R.id.iv_menu, object.getResIcon());
        } else {
            PhotoUtil.loadImgDefault((ImageView) helper.getView(R.id.iv_menu), object.getIcon());
        }

    }
}
