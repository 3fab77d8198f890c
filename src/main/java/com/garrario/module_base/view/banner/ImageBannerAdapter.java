/*
 * Shows each banner slide as a single image loaded from its picUrl, with full disk caching. The
 * banner library calls onCreateHolder to inflate the slide layout and onBindView to fill a view
 * for each position. The holder looks up the image view once, so binding does no view lookups.
 */
package com.garrario.module_base.view.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.R;
import com.garrario.module_base.util.PhotoUtil;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<BannerBean, ImageBannerAdapter.BannerViewHolder> {

    public ImageBannerAdapter(List<BannerBean> listData) {
        super(listData);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Every slide uses the same layout; viewType is not used.
        return new BannerViewHolder(BannerUtils.getView(parent, R.layout.common_banner_item));
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        // Only the picture is shown, so the title and link do not affect this view.
        PhotoUtil.loadImgDefault(holder.image_bg, data.getPicUrl(), DiskCacheStrategyEnum.ALL);
    }

    /**
     * Looks up the image view once when the holder is made, so each bind reuses it.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image_bg;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            this.image_bg = view.findViewById(R.id.image_bg);
        }
    }
}
