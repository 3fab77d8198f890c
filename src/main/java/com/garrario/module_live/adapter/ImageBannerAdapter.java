/*
 * Feeds a banner carousel from a list of navigation page beans, inflating one image item layout
 * per page and loading each page's resource into it with full disk caching.
 */
package com.garrario.module_live.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.NavPageBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_live.R;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<NavPageBean, ImageBannerAdapter.BannerViewHolder> {

    public ImageBannerAdapter(List<NavPageBean> datas) {
        super(datas);
    }

    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Every page uses the same item layout; viewType is not consulted.
        return new BannerViewHolder(BannerUtils.getView(parent, R.layout.home_list_fragment_head_banner_item));
    }

    @Override
    public void onBindView(BannerViewHolder holder, NavPageBean data, int position, int size) {
        // A null bean or a null resource loads nothing, so the image view keeps whatever it
        // already showed.
        if(data!=null && data.getResource()!=null) {
            PhotoUtil.loadImgDefault(holder.image_bg,data.getResource(),DiskCacheStrategyEnum.ALL);
        }
    }

    /**
     * Caches the single image view so binds avoid repeated findViewById lookups.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image_bg;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            this.image_bg = view.findViewById(R.id.image_bg);
        }
    }
}
