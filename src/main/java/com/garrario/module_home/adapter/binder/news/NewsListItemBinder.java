/*
 * Binds one news entry to a card that shows either text with an image or an inline video player,
 * depending on the media type, and reports taps on the card to an optional listener. Because
 * holders are reused, every bind sets the visibility of the content text, image, rich cover and
 * player again for its branch.
 */
package com.garrario.module_home.adapter.binder.news;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.garrario.module_base.entity.home.NewsListBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.widget.SampleCoverVideo;
import com.garrario.module_home.R;

import org.jetbrains.annotations.NotNull;

public class NewsListItemBinder extends QuickItemBinder<NewsListBean> {
    private NewsClickListener mClickListener;

    public interface NewsClickListener {
        void newsClick(NewsListBean newsListBean);
    }

    public NewsListItemBinder setNewsClickListener(NewsClickListener clickListener) {
        this.mClickListener = clickListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_section_item_news;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, NewsListBean newsListBean) {
        holder.setText(R.id.tv_news_title, newsListBean.getTitle()).setText(R.id.tv_news_content, newsListBean.getContent());
        // Media type 2 selects the video branch; any other value, such as 1, uses the
        // text-and-image branch. In the video branch the news content and image are handed to the
        // player, and the player's context is cast to Activity, so the player must be hosted in
        // one.
        if (newsListBean.getMediaType() == 2) {
            holder.setGone(R.id.tv_news_content,true);
            holder.getView(R.id.iv_news_img).setVisibility(View.GONE);
            holder.getView(R.id.iv_rich_cover).setVisibility(View.GONE);
            holder.getView(R.id.video_player).setVisibility(View.VISIBLE);
            ((SampleCoverVideo) holder.getView(R.id.video_player)).initVideoPlayer((Activity) holder.getView(R.id.video_player).getContext(), true, newsListBean.getContent(), newsListBean.getImage(), "", true, true);


            ((SampleCoverVideo) holder.getView(R.id.video_player)).getBackButton().setVisibility(View.GONE);
            ((SampleCoverVideo) holder.getView(R.id.video_player)).setRotateViewAuto(false);
            ((SampleCoverVideo) holder.getView(R.id.video_player)).setNeedLockFull(false);
            ((SampleCoverVideo) holder.getView(R.id.video_player)).getStartButton().setOnClickListener(new View.OnClickListener() {
                // Tapping start begins playback and at once switches the player to fullscreen.
                @Override
                public void onClick(View v) {
                    ((SampleCoverVideo) holder.getView(R.id.video_player)).startPlayLogic();
                    ((SampleCoverVideo) holder.getView(R.id.video_player)).startWindowFullscreen(holder.getView(R.id.video_player).getContext(), true, true);

                }
            });
            ((SampleCoverVideo) holder.getView(R.id.video_player)).setBackFromFullScreenListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SampleCoverVideo) holder.getView(R.id.video_player)).getBackButton().setVisibility(View.GONE);
                    // Releases every player managed by GSYVideoManager, not only this one, before
                    // leaving fullscreen.
                    GSYVideoManager.releaseAllVideos();
                    ((SampleCoverVideo) holder.getView(R.id.video_player)).onBackFullscreen();

                }
            });
        } else {
            // Restores the content text, which an earlier video bind on this holder may have
            // hidden.
            holder.setVisible(R.id.tv_news_content,true);
            holder.getView(R.id.iv_news_img).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_rich_cover).setVisibility(View.GONE);
            holder.getView(R.id.video_player).setVisibility(View.GONE);
            PhotoUtil.loadImgDefault((ImageView) holder.getView(R.id.iv_news_img), newsListBean.getImage());
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder holder, @NotNull View view, NewsListBean data, int position) {
        super.onClick(holder, view, data, position);
        // The tap is reported only when a listener was set; otherwise it ends with the default
        // handling.
        if (mClickListener != null) {
            mClickListener.newsClick(data);
        }
    }


}
