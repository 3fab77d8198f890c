/*
 * Shows one comment as a header above a paged list of its replies, with delete, reply and like on
 * each reply row and a like control on the header. Requests go through CommentViewModel, and their
 * results come back through the LiveData observers registered in dataObserver, which run the
 * follow-ups stored when each request was made. Any completed action sets isRefresh. Leaving by
 * the title back button or the back key then posts ALL_REPLY with true, and AllCommentActivity
 * reloads its first page when it receives that.
 */
package com.garrario.module_publish.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListLifecycleActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_base.util.DialogBottomInputUtil;
import com.garrario.module_base.util.PhotoUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.adapter.ReplyAdapter;
import com.garrario.module_publish.entity.comment.CommentBean;
import com.garrario.module_publish.entity.comment.ReplyBean;
import com.garrario.module_publish.vm.CommentViewModel;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

/**
 * Replies under one comment, with that comment shown as a header. mRunnable holds the follow-up for
 * the last remove or add-reply, and a result from either of their LiveData runs it. The header like
 * and the reply like keep their own follow-ups in mTopLikeRunnable and mLikeRunnable, run by the
 * comment-zan and reply-zan results.
 */
@Route(path = "/publish/all_reply")
public class AllReplyActivity extends BaseListLifecycleActivity<CommentViewModel, ReplyBean> {
    public static final String ALL_REPLY = "all_reply";

    /**
     * Injected from the serialized "commentBean" extra; initData and every page request read it,
     * so it must be non-null by then.
     */
    CommentBean commentBean;

    String state;

    private RadiusImageView mIvTopHead;
    private TextView mTvTopName;
    private TextView mTvTopContent;
    private TextView mTvTopTime;
    private TextView mTvTopLike;
    private boolean isRefresh = false;
    private Runnable mRunnable;
    private Runnable mTopLikeRunnable;
    private Runnable mLikeRunnable;
    /**
     * mNumber holds the last reply like count and mZanNumber the last header like count; each is
     * stored only when a matching follow-up exists.
     */
    private String mNumber;
    private String mZanNumber;

    @Override
    public int getContentLayout() {
        return R.layout.publish_activity_novely_reply;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        mIvTopHead = this.findViewById(R.id.iv_top_head);
        mTvTopName = this.findViewById(R.id.tv_top_name);
        mTvTopContent = this.findViewById(R.id.tv_top_content);
        mTvTopTime = this.findViewById(R.id.tv_top_time);
        mTvTopLike = this.findViewById(R.id.tv_top_like);
    }

    @Override
    protected BaseQuickAdapter<ReplyBean, BaseViewHolder> getAdapter() {
        return new ReplyAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The header is filled from the injected comment, and its selected state uses the same
        // CdzUtil.getZanSelect test that the like click later relies on.
        PhotoUtil.loadHeadImg(mIvTopHead, commentBean.getUserImage());
        mTvTopName.setText(commentBean.getUserName());
        mTvTopContent.setText(commentBean.getContent());
        mTvTopTime.setText(commentBean.getUpdateTime());
        mTvTopLike.setText(CdzUtil.getZanNumber(commentBean.getZanNumber()));
        mTvTopLike.setSelected(CdzUtil.getZanSelect(commentBean.getZan()));

        String commentId = commentBean.getCommentId();
        mViewModel.getAllReply(commentId, page, state);
        mTvTopLike.setOnClickListener(v -> {
            // The view's selected state decides the request: selected sends a cancel with a
            // follow-up setting "1", otherwise a like with a follow-up setting "0". The view
            // itself changes only when the result arrives.
            if (mTvTopLike.isSelected()) {
                mViewModel.requestCommentZanCancel(commentId, state);
                mTopLikeRunnable = () -> {
                    upTopLike("1");
                };
            } else {
                mViewModel.requestCommentZan(commentId);
                mTopLikeRunnable = () -> {
                    upTopLike("0");
                };
            }
        });
    }

    /**
     * Selection is recomputed from the new zan value, and the text shows the count from the latest
     * comment-zan result.
     */
    private void upTopLike(String zan) {
        isRefresh = true;
        mTvTopLike.setSelected(CdzUtil.getZanSelect(zan));
        mTvTopLike.setText(mZanNumber);
    }


    private void sendAllReplyDataEvent() {
        // Nothing is posted unless a follow-up has run on this screen.
        if(isRefresh){
            postEventMsg(ALL_REPLY, true);
        }
    }

    @Override
    protected void LeftClickL() {
        sendAllReplyDataEvent();
        super.LeftClickL();
    }


    @Override
    public void onBackPressedSupport() {
        sendAllReplyDataEvent();
        super.onBackPressedSupport();

    }

    @Override
    protected void refreshData(int pageNum) {
        super.refreshData(pageNum);
        // The request uses the page field, not the pageNum argument.
        mViewModel.getAllReply(commentBean.getCommentId(), page, state);

    }

    @Override
    protected void loadMoreData(int pageNum) {
        super.loadMoreData(pageNum);
        mViewModel.getAllReply(commentBean.getCommentId(), page, state);

    }

    @Override
    protected void dataObserver() {
        super.dataObserver();

        // A comment-zan result that arrives before any header click finds no follow-up and is
        // ignored, count included.
        mViewModel.singleCommentZanLiveData().observe(this, number -> {
            if (mTopLikeRunnable != null) {
                mZanNumber = number;
                mTopLikeRunnable.run();
            }
        });

        mViewModel.getAllReplyLiveData().observe(this, comment -> {
            // The response wraps a single CommentBean whose commentReplies hold the page; when
            // that bean is null, setData receives null.
            CommentBean bean = comment.getList();
            List<ReplyBean> list = null;
            if (bean != null) {
                list = bean.getCommentReplies().getList();
            }
            setData(list);
            setTotalPage(comment.getHasMore());
        });

        // Remove and add-reply results share mRunnable, so each result runs whichever follow-up
        // was stored last.
        mViewModel.getReplyRemoveLiveData().observe(this, s -> {
            if (mRunnable != null) {
                mRunnable.run();
            }
        });

        mViewModel.getAddReplyLiveData().observe(this, s -> {
            if (mRunnable != null) {
                mRunnable.run();
            }
        });

        mViewModel.singleReplyZanLiveData().observe(this, number -> {
            if (mLikeRunnable != null) {
                mNumber = number;
                mLikeRunnable.run();
            }
        });
    }

    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);

        // The item is read once per click, and the lambdas below keep this replyBean and its ids.
        ReplyBean replyBean = getCurrentItemData();
        String commentId = replyBean.getCommentId();
        String replyId = replyBean.getReplyId();

        if (view.getId() == R.id.tv_delete) {
            DialogUtils.contentDialog(mContext, "是否删除该评论", () -> {
                // The delete uses the reply author's user id, and the current item is removed only
                // when the remove result arrives.
                mViewModel.requestDeleteCommentReply(replyBean.getUserId(), commentId, replyId);
                mRunnable = () -> {
                    isRefresh = true;
                    removeItem();
                };
            });
        } else if (view.getId() == R.id.tv_reply) {
            DialogBottomInputUtil.showInputDiscussDialog(mContext, content -> {
                mViewModel.requestAddCommentReply(commentId, replyBean.getUserId(), content, replyId, state);
            });
            // Unlike the delete, this follow-up replaces mRunnable as soon as the input dialog
            // opens, before any content is sent.
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    isRefresh = true;
                    // Resets to page 1 and requests the replies again rather than inserting the
                    // new row.
                    page = 1;
                    mViewModel.getAllReply(commentBean.getCommentId(), page, state);
                }
            };
        } else if (view.getId() == R.id.tv_like) {
            // Same rule as the header like: a selected view sends a cancel and stores "1",
            // otherwise a like and stores "0".
            if (view.isSelected()) {
                mViewModel.requestReplyZanCancel(replyId);
                mLikeRunnable = () -> {
                    upData(replyBean, "1");
                };
            } else {
                mViewModel.requestReplyZan(replyId);
                mLikeRunnable = () -> {
                    upData(replyBean, "0");
                };
            }
        }
    }

    /**
     * Writes the received count and the new zan value onto the clicked bean, then asks the base
     * class to redraw it.
     */
    private void upData(ReplyBean replyBean, String zan) {
        isRefresh = true;
        replyBean.setZanNumber(mNumber);
        replyBean.setZan(zan);
        notifyItem(replyBean);
    }

    @Override
    protected void retryData() {

    }

    @Override
    protected String getContentTitle() {
        return "全部回复";
    }

    @Override
    public boolean isInjectParam() {
        return true;
    }

}
