/*
 * Binds NavPageBean entries into a banner carousel where each page's layout holds an image, a
 * rounded cover and a video player. Items with banner type 2 show only the video player, set up
 * with the item's video URL and cover picture. Every other type shows only the image, loaded from
 * getResource. The rounded cover is hidden in both cases.
 */
package com.garrario.module_home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.module_base.NavPageBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.widget.SampleCoverVideo;
import com.garrario.module_home.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<NavPageBean, ImageBannerAdapter.BannerViewHolder> {

    public ImageBannerAdapter(List<NavPageBean> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(BannerUtils.getView(parent, R.layout.home_list_fragment_head_banner_item));
    }

    @Override
    public void onBindView(ImageBannerAdapter.BannerViewHolder holder, final NavPageBean item, int position, int size) {
        // Each branch sets all three visibilities because holders are reused across pages of
        // different types.
        if(item.getBannerType() ==2){
            holder.image_bg.setVisibility(View.GONE);
            holder.iv_rich_cover.setVisibility(View.GONE);
            holder.video_player.setVisibility(View.VISIBLE);
            // The player's context is cast to Activity, so the banner must be inflated under an
            // Activity context or this cast throws.
            holder.video_player.initVideoPlayer((Activity) holder.video_player.getContext(),true,item.getVideoUrl(),item.getVideoPicture(),"",true,true);
            // After setup, the player's back button is hidden, automatic rotation is turned off
            // and full-screen lock is enabled.
            holder.video_player.getBackButton().setVisibility(View.GONE);
            holder.video_player.setRotateViewAuto(false);
            holder.video_player.setNeedLockFull(true);
        }else{
            holder.image_bg.setVisibility(View.VISIBLE);
            holder.iv_rich_cover.setVisibility(View.GONE);
            holder.video_player.setVisibility(View.GONE);
            // The ALL disk cache strategy is passed so banner images are kept in the disk cache.
            PhotoUtil.loadImgDefault(holder.image_bg, item.getResource(), DiskCacheStrategyEnum.ALL);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image_bg;
        RadiusImageView iv_rich_cover;
        SampleCoverVideo video_player;
        public BannerViewHolder(View view) {
            super(view);
            image_bg = view.findViewById(R.id.image_bg);
            iv_rich_cover = view.findViewById(R.id.iv_rich_cover);
            video_player = view.findViewById(R.id.video_player);
        }
    }
}
