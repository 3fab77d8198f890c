/*
 * Renders one comment entry as a row with the comment text, the commented content's title and its
 * first image, and forwards taps on the more icon or the comment body to a host-supplied listener.
 * The listener is optional and is attached after construction through a chaining setter, and while
 * none is set those taps do nothing.
 */
package com.garrario.module_me.adapter.binder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.adapter.interflow.NoveltyItemBinder;
import com.garrario.module_base.entity.ImageBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_me.R;

import java.util.List;

/**
 * desc   : 点评页面动态item布局
 */
public class NoveltyCommentItemBinder extends NoveltyItemBinder {
    /**
     * Stays null until setMoreListener is called, so every tap handler checks it first.
     */
    private CommentMoreListener mMoreListener;
    public NoveltyCommentItemBinder(Activity activity) {
        super(activity);
        // Registering these ids is what makes onChildClick fire for the more icon and the comment
        // layout; a view that is not registered never reaches it.
        addChildClickViewIds(R.id.iv_item_more);
        addChildClickViewIds(R.id.comment_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_list_item_comment;
    }

    @Override
    public void convert(BaseViewHolder holder, NoveltyListBean novelty) {
        holder.setText(R.id.tv_content, novelty.getNoveltyContent())
                .setText(R.id.tv_title, novelty.getContent());
        List<ImageBean> images = novelty.getNoveltyImage();
        // Only the first image is shown; a null or empty list hides the view so a recycled row
        // does not keep the previous item's picture.
        if (images != null && !images.isEmpty()) {
            ImageView imageView = holder.getView(R.id.iv_img);
            PhotoUtil.loadImgDefault(imageView,images.get(0).getImageUrl());
            holder.setGone(R.id.iv_img, false);
        } else {
            holder.setGone(R.id.iv_img, true);
        }
    }

    @Override
    public void onChildClick(BaseViewHolder holder, View view, NoveltyListBean data, int position) {
        if (view.getId() == R.id.iv_item_more) {
            if (mMoreListener != null) {
                mMoreListener.commentClickMore(data, position);
            }
        }else if(view.getId() == R.id.comment_layout) {
            if (mMoreListener != null) {
                mMoreListener.commentLayout(data,position);
            }
        }
    }


    public interface CommentMoreListener {
        public void commentClickMore(NoveltyListBean data, int position);
        public void commentLayout(NoveltyListBean data, int position);
    }

    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public NoveltyCommentItemBinder setMoreListener(CommentMoreListener moreListener) {
        mMoreListener = moreListener;
        return this;
    }
}
