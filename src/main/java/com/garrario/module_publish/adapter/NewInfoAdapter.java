/*
 * Binds news rows in two forms. Media type 2 treats the content field as a video address and the
 * image as its cover. In that form the text and pictures are hidden and the embedded
 * SampleCoverVideo is set up so its start button begins playback and opens full screen at once,
 * while leaving full screen releases all players. Any other media type shows the text, loads the
 * image into iv_news_img and hides the player. Both branches set every visibility, because rows
 * are recycled between the two forms.
 */
package com.garrario.module_publish.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.widget.SampleCoverVideo;
import com.garrario.module_publish.R;
import com.garrario.module_publish.entity.NewsInfoBean;

public class NewInfoAdapter extends BaseQuickAdapter<NewsInfoBean, BaseViewHolder> {
    public NewInfoAdapter() {
        super(R.layout.base_section_item_news);
        addChildClickViewIds(R.id.layout_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfoBean item) {
        // The content text is set for both forms. In the video form that text is the video
        // address, so the view is hidden right after.
        helper.setText(R.id.tv_news_title, item.getTitle())
                .setText(R.id.tv_news_content, item.getContent());
        if (item.getMediaType() == 2) {
            helper.setGone(R.id.tv_news_content,true);
            helper.getView(R.id.iv_news_img).setVisibility(View.GONE);
            helper.getView(R.id.iv_rich_cover).setVisibility(View.GONE);
            // The player's context is cast to Activity, so this list must be shown inside an
            // Activity.
            helper.getView(R.id.video_player).setVisibility(View.VISIBLE);
            ((SampleCoverVideo) helper.getView(R.id.video_player)).initVideoPlayer((Activity)helper.getView(R.id.video_player).getContext(),
                    true,
                    item.getContent() ,
                    item.getImage(), "", true, true);
            ((SampleCoverVideo) helper.getView(R.id.video_player)).getBackButton().setVisibility(View.GONE);
            ((SampleCoverVideo) helper.getView(R.id.video_player)).setRotateViewAuto(false);
            ((SampleCoverVideo) helper.getView(R.id.video_player)).setNeedLockFull(false);
            ((SampleCoverVideo) helper.getView(R.id.video_player)).getStartButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SampleCoverVideo) helper.getView(R.id.video_player)).startPlayLogic();
                    ((SampleCoverVideo) helper.getView(R.id.video_player)).startWindowFullscreen(helper.getView(R.id.video_player).getContext(), true, true);
                }
            });
            ((SampleCoverVideo) helper.getView(R.id.video_player)).setBackFromFullScreenListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SampleCoverVideo) helper.getView(R.id.video_player)).getBackButton().setVisibility(View.GONE);
                    // Releasing every GSY player stops playback before the player returns from
                    // full screen.
                    GSYVideoManager.releaseAllVideos();
                    ((SampleCoverVideo) helper.getView(R.id.video_player)).onBackFullscreen();
                }
            });
        } else {
            helper.setVisible(R.id.tv_news_content,true);
            helper.getView(R.id.iv_news_img).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_rich_cover).setVisibility(View.GONE);
            helper.getView(R.id.video_player).setVisibility(View.GONE);
            PhotoUtil.loadImgDefault((ImageView) helper.getView(R.id.iv_news_img), item.getImage());
        }
    }
}
