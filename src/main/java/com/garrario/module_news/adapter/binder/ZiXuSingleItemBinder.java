/*
 * Binds a single-image news item into a list row: title, source, comment count, time and one main
 * image. Tapping the row opens the details route with the item's id.
 */
package com.garrario.module_news.adapter.binder;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_news.R;
import com.garrario.module_news.entity.ZiXuSingleItemBean;

public class ZiXuSingleItemBinder extends QuickItemBinder<ZiXuSingleItemBean> {

    @Override
    public int getLayoutId() {
        return R.layout.news_list_item_single;
    }

    @Override
    public void convert(BaseViewHolder holder, ZiXuSingleItemBean data) {
        holder.setText(R.id.tv_single_title, data.getTitle())
                .setText(R.id.tv_single_source, data.getSource())
                .setText(R.id.tv_single_comment, data.getDiscussNumber() + "评论")
                .setText(R.id.tv_single_time, data.getTime());
        ImageView imageView = holder.getView(R.id.iv_single_img);
        // The image is loaded from getImg through PhotoUtil's default loading.
        PhotoUtil.loadImgDefault(imageView, data.getImg());
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, ZiXuSingleItemBean data, int position) {
        super.onClick(holder, view, data, position);
        // Runs after the superclass click handling and passes the item's id as the route argument.
        RouterUtil.navStrActivity("/publishziXu/details", data.getId());
    }
}
