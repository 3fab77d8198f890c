/*
 * Binds a rich-text news item whose media slot shows a video player, a cover image, or nothing,
 * and whose title and content lines are hidden when empty. convert first fills source, count and
 * time through text, then picks the media branch from videoState and cover. The public helpers
 * text, img and setVideoPlayer are reused by a subclass that forces the cover image. Tapping the
 * row opens the details route with the item's id.
 */
package com.garrario.module_news.adapter.binder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_base.widget.SampleCoverVideo;
import com.garrario.module_news.R;
import com.garrario.module_news.entity.ZiXuTextImgBean;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class ZiXuTextImgItemBinder extends QuickItemBinder<ZiXuTextImgBean> {

    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    public ZiXuTextImgItemBinder() {
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_list_item_rich_text;
    }

    @Override
    public void convert(BaseViewHolder holder, ZiXuTextImgBean data) {
        text(holder, data);
        // Only the exact string "1" selects video; null or any other value falls through to the
        // cover check.
        if ("1".equals(data.getVideoState())) {
            // Video branch: the cover view is gone and the player is shown, then the player is set
            // up with the frame image and cover.
            holder.setGone(R.id.iv_rich_cover, true).setGone(R.id.video_player, false);
            setVideoPlayer(holder, data.getFrameImage(), data.getCover());
        } else {
            // With no video and an empty or null cover, both media views are gone and the row is
            // text only.
            if (TextUtils.isEmpty(data.getCover())) {
                holder.setGone(R.id.iv_rich_cover, true)
                        .setGone(R.id.video_player, true);
            } else img(holder, data.getCover());
        }

        //是否需要隐藏
        if (TextUtils.isEmpty(data.getTitle())) {
            // Each visibility is set in both branches because recycled holders may still carry the
            // previous item's state.
            holder.setGone(R.id.tv_rich_title, true);
        } else {
            holder.setGone(R.id.tv_rich_title, false)
                    .setText(R.id.tv_rich_title, data.getTitle());
        }

        if (TextUtils.isEmpty(data.getContent())) {
            holder.setGone(R.id.tv_rich_content, true);
        } else {
            holder.setGone(R.id.tv_rich_content, false)
                    .setText(R.id.tv_rich_content, data.getContent());
        }

    }

    @Override
    public void onClick(BaseViewHolder holder, View view, ZiXuTextImgBean data, int position) {
        super.onClick(holder, view, data, position);
        RouterUtil.navStrActivity("/publishziXu/details", data.getId());
    }

    /**
     * Source shows getAddress and time shows getAddTime; the count is joined to a fixed suffix,
     * e.g. "5" becomes "5评论".
     */
    public void text(BaseViewHolder holder, ZiXuTextImgBean data) {
        holder.setText(R.id.tv_rich_source, data.getAddress())
                .setText(R.id.tv_rich_comment, data.getDiscussNumber() + "评论")
                .setText(R.id.tv_rich_time, data.getAddTime());
    }

    public void img(BaseViewHolder holder, String cover) {
        // The player is hidden before the cover view is shown and loaded, so img also overrides
        // any earlier video state.
        holder.setGone(R.id.video_player, true)
                .setGone(R.id.iv_rich_cover, false);
        RadiusImageView imageView = holder.getView(R.id.iv_rich_cover);
        PhotoUtil.loadImgDefault(imageView, cover);
    }

    public void setVideoPlayer(BaseViewHolder holder, String frameImage, String cover) {
        SampleCoverVideo videoPlayer = holder.getView(R.id.video_player);
        // The binder's context is cast to Activity, so binding outside an Activity context throws
        // ClassCastException.
        videoPlayer.initVideoPlayer(((Activity) getContext()), true, cover, frameImage, "", true, true);
    }
}
