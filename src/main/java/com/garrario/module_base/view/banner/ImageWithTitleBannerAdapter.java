/*
 * Shows each banner slide as an image with a title below it, for the gallery-style banner that has
 * rounded corners and no auto loop. The image loads from picUrl with full disk caching. The banner
 * library inflates the shared title layout in onCreateHolder and fills the image and title in
 * onBindView. The holder finds both views once so they can be reused across recycled slides.
 */
package com.garrario.module_base.view.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.R;
import com.garrario.module_base.util.PhotoUtil;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageWithTitleBannerAdapter extends BannerAdapter<BannerBean, ImageWithTitleBannerAdapter.BannerViewHolder> {

    public ImageWithTitleBannerAdapter(List<BannerBean> listData) {
        super(listData);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Shares its layout with ImageTitleCountBannerAdapter, so changing that layout changes
        // both banners.
        return new BannerViewHolder(BannerUtils.getView(parent, R.layout.common_banner_title_item));
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        // The same picture loader and caching setting as the other banner adapters keep image
        // loading the same on every slide.
        PhotoUtil.loadImgDefault(holder.image_bg, data.getPicUrl(), DiskCacheStrategyEnum.ALL);
        // A null title clears the text, so the recycled view does not keep a previous title.
        if (data.getTitle() != null) {
            holder.tvTitle.setText(data.getTitle());
        } else {
            holder.tvTitle.setText("");
        }
    }

    /**
     * The two views are found once per holder and reused each time a slide is bound again.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image_bg;
        TextView tvTitle;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            this.image_bg = view.findViewById(R.id.image_bg);
            // The title view must exist in the layout, because onBindView writes to it on every
            // bind.
            this.tvTitle = view.findViewById(R.id.tv_banner_title);
        }
    }
}
