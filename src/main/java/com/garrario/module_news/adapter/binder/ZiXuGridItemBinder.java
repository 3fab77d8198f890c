/*
 * Binds a multi-image news item into a list row: title, source, comment count, time, and up to
 * three images in a nine-grid view. Tapping the row or any of its images opens the details route
 * with the item's id. One GridImageViewAdapter is shared by every row this binder binds.
 */
package com.garrario.module_news.adapter.binder;

import android.view.View;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.GridImageViewAdapter;
import com.garrario.module_base.entity.ImageBean;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_news.R;
import com.garrario.module_news.entity.ZiXuGridImgBean;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;

import java.util.ArrayList;
import java.util.List;

public class ZiXuGridItemBinder extends QuickItemBinder<ZiXuGridImgBean> {

    /**
     * A single instance is reused for every row this binder binds.
     */
    private GridImageViewAdapter mGridAdapter = new GridImageViewAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.news_list_item_grid;
    }

    @Override
    public void convert(BaseViewHolder holder, ZiXuGridImgBean data) {
        holder.setText(R.id.tv_grid_title, data.getTitle())
                .setText(R.id.tv_grid_source, data.getSource())
                .setText(R.id.tv_grid_comment, data.getDiscussNumber() + "评论")
                .setText(R.id.tv_grid_time, data.getTime());
        List<ImageBean> imgList = data.getImgList();
        // The copy holds at most three images: a list of 5 gives its first 3, and a list of 2
        // gives both. getImgList must not be null, or size() throws.
        List<ImageBean> img = new ArrayList<>();
        // 最多显示前3张图片
        for (int i = 0; i < imgList.size() && i != 3; i++) {
            img.add(imgList.get(i));
        }

        NineGridImageView nineGridImageView = holder.getView(R.id.iv_grid_img);
        nineGridImageView.setAdapter(mGridAdapter);
        nineGridImageView.setImagesData(img);
        // The index of the clicked image is ignored, so every image opens the same details page as
        // the row.
        nineGridImageView.setItemImageClickListener((view, i, list) -> RouterUtil.navStrActivity("/publishziXu/details", data.getId()));
    }



    @Override
    public void onClick(BaseViewHolder holder, View view, ZiXuGridImgBean data, int position) {
        super.onClick(holder, view, data, position);
        // Navigation runs after the superclass click handling, passing the item's id as the
        // route's string argument.
        RouterUtil.navStrActivity("/publishziXu/details", data.getId());
    }
}
