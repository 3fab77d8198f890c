/*
 * Binds each home menu entry to a cell showing its name and icon, and reports taps on the whole
 * cell to an optional listener set through a chained setter. With no listener set, a tap gets only
 * the default handling.
 */
package com.garrario.module_home.adapter.binder;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_home.R;

import org.jetbrains.annotations.NotNull;

public class MenuItemBinder extends QuickItemBinder<HomeBean.IndexKingKongInfoListBean> {

    private MenuListener mMenuListener;

    @Override
    public int getLayoutId() {
        return R.layout.home_list_fragment_head_king_item;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, HomeBean.IndexKingKongInfoListBean indexKingKongInfoListBean) {
        holder.setText(R.id.tv_Title, indexKingKongInfoListBean.getName());
        // The icon is loaded from the entry's icon value through the shared photo helper with its
        // default settings.
        PhotoUtil.loadImgDefault((ImageView) holder.getView(R.id.iv_menu_img), indexKingKongInfoListBean.getIcon());
    }

    @Override
    public void onClick(@NotNull BaseViewHolder holder, @NotNull View view, HomeBean.IndexKingKongInfoListBean data, int position) {
        super.onClick(holder, view, data, position);
        // Unlike the header binders, this reacts to a tap anywhere on the item, so no child click
        // ids are registered.
        if (mMenuListener != null) {
            mMenuListener.menuClick(data);
        }
    }


    public MenuItemBinder setMenuListener(MenuListener menuListener) {
        mMenuListener = menuListener;
        return this;
    }

    public interface MenuListener {
        void menuClick(HomeBean.IndexKingKongInfoListBean indexKingKongInfoListBean);

    }
}
