/*
 * Lists the comments for one detail page, which detailsId and state from the arguments identify,
 * and uses CommentViewModel to load, delete, reply and like. Every load path calls requestComment
 * with the base class's page, and results arrive in dataObserver. For state "6" the list is cut to
 * three items and a "more" footer opens the full comment screen. Events for new comments, like
 * actions and replies call lazyLoad, which resets page to 1. A like click stores a runnable that
 * the like LiveData later runs with the new count, so the click and its response share runnable
 * and mNumber.
 */
package com.garrario.module_publish.fragment.details;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_base.base.BaseListFragment;
import com.garrario.module_base.config.UserNManager;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.DialogBottomInputUtil;
import com.garrario.module_publish.R;
import com.garrario.module_publish.adapter.CommentAdapter;
import com.garrario.module_publish.entity.comment.CommentBean;
import com.garrario.module_publish.vm.CommentViewModel;

import java.util.ArrayList;
import java.util.List;

public class DiscussFragment extends BaseListFragment<CommentViewModel, CommentBean> implements View.OnClickListener {
    /**
     * Event key whose arrival reloads the list from page one.
     */
    public static final String DETAILS_DISCUSS_RESULT = "DISCUSS_RESULT";
    /**
     * Event key posted with an empty payload after a comment is deleted.
     */
    public static final String DELETE_RESULT = "DELETE_RESULT";

    private String detailsId, state;
    private CommentBean mCommentBean;
    private CommentAdapter mCommentAdapter;

    /**
     * Set on each like click and run when the like count arrives. While it is still null, counts
     * are ignored.
     */
    private Runnable runnable;
    /**
     * The latest like count, written just before runnable runs so the runnable reads it.
     */
    private String mNumber;

    public static DiscussFragment getInstance(String detailsId, String state) {
        DiscussFragment fragment = new DiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detailsId",  detailsId);
        bundle.putString("state",      state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the bundle that getInstance sets.
        detailsId = getArguments().getString("detailsId");
        state     = getArguments().getString("state");
    }

    @Override
    protected BaseQuickAdapter<CommentBean, BaseViewHolder> getAdapter() {
        // Kept in mCommentAdapter so getActivityList can check for its footer and add it.
        return mCommentAdapter = new CommentAdapter(mContext, state);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Always starts again from the first page, because the event handlers below use lazyLoad
        // for a full reload.
        page = 1;
        requestComment();
    }

    @Override
    protected void refreshData(int refreshLayout) {
        super.refreshData(refreshLayout);
        requestComment();
    }

    @Override
    protected void loadMoreData(int page) {
        super.loadMoreData(page);
        requestComment();
    }

    private void requestComment(){
        mViewModel.requestDetailsComment(detailsId, state, page);
    }

    @Override
    protected void dataObserver() {
        mViewModel.getDetailDiscussListLiveData().observe(this, comment -> {
            List<CommentBean> commentBeans = comment.getList();
            if (commentBeans != null && !commentBeans.isEmpty()) {
                // For state "6" only the first three comments are shown, and setEnable gets false
                // for its second flag as well.
                if ("6".equals(state)) {
                    setData(getActivityList(commentBeans));
                    setEnable(false, false);
                } else {
                    setData(commentBeans);
                    setEnable(false, true);
                }
            } else {
                setRecyclerViewEmpty();
            }
            // Runs for empty results too, so the page state still follows hasMore.
            setTotalPage(comment.getHasMore());
        });
        //删除评论成功
        mViewModel.getCommentRemoveLiveData().observe(this, unused -> {
            removeItem();
            // Other listeners hear of the deletion through an event with an empty payload.
            postEventMsg(DELETE_RESULT, "");
        });

        // A new reply reloads the current page instead of starting over.
        mViewModel.getAddCommentLiveData().observe(this, unused -> requestComment());

        // 一级回复点赞
        mViewModel.singleCommentZanLiveData().observe(this, number -> {
            if (runnable != null) {
                mNumber = number;
                runnable.run();
            }
        });
        // 接收发表评论信号
        getEventMsg(DETAILS_DISCUSS_RESULT, o -> lazyLoad());
        // 1 2级评论点赞 或者取消点赞 后刷新数据
        getEventMsg("all_comment_action", o -> lazyLoad());
        // 2级评论回复后刷新数据
        getEventMsg("all_reply", event -> {
            // The payload is cast to Boolean, so the sender must post a Boolean, and only true
            // reloads.
            if ((Boolean) event) {
                lazyLoad();
            }
        });
    }

    @Override
    protected void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.itemChildClick(adapter, view, position);
        // The clicked comment is kept in mCommentBean, and the like branch captures it below.
        mCommentBean = getItemData();
        String commentId = mCommentBean.getCommentId();
        String userId    = UserNManager.getUserNManager().getUserId();
        if (view.getId() == R.id.tv_more_reply || view.getId() == R.id.ll_container_tv || view.getId() == R.id.rl_layout) { //点击评论或者评论回复
            RouterUtil.navigationAllReply(mCommentBean, state);
        } else if (view.getId() == R.id.tv_delete) { //点击删除
            // Deletion happens only after the user confirms. commentId and userId are captured
            // now, so later clicks do not change them.
            DialogUtils.contentDialog(mContext, "是否删除该评论", () ->
                    mViewModel.requestDeleteComment(userId, commentId, detailsId));
        } else if (view.getId() == R.id.tv_discuss) { //点击回复
            DialogBottomInputUtil.showInputDiscussDialog(getContext(), content ->
                    mViewModel.requestAddCommentReply(commentId, userId, content, "0", state));
        } else if (view.getId() == R.id.tv_like) {
            // A selected view means the comment is already liked, so it is cancelled and zan
            // becomes "1". Otherwise it is liked and zan becomes "0". The runnable keeps the
            // comment that was liked, so it updates that comment.
            final CommentBean likedBean = mCommentBean;
            if (view.isSelected()) {
                mViewModel.requestCommentZanCancel(commentId, state);
                runnable = () -> upDateLike(mNumber, likedBean, "1");
            } else { //一级回复点赞
                mViewModel.requestCommentZan(commentId);
                runnable = () -> upDateLike(mNumber, likedBean, "0");
            }
        }
    }

    private List<CommentBean> getActivityList(List<CommentBean> list) {
        List<CommentBean> beans = new ArrayList<>();
        // Copies at most the first three items: indices 0, 1 and 2 are added and the loop stops at
        // i = 3, so a list of 5 yields items 0 to 2.
        for (int i = 0; i < list.size(); i++) {
            if (i > 2)break;
            beans.add(list.get(i));
        }
        // The footer is added only when there are more than three comments. The footer-count check
        // stops repeat loads from adding a second one.
        if (list.size() > 3 && mCommentAdapter.getFooterLayoutCount() == 0) {
            if (mCommentAdapter.getFooterLayoutCount() == 0) {
                View view = getLayoutInflater().inflate(R.layout.publish_activity_foot_more, mRecyclerView, false);
                view.findViewById(R.id.layout_more).setOnClickListener(this);
                mCommentAdapter.addFooterView(view);
            }
        }
        return beans;
    }

    private void upDateLike(String number, CommentBean mCommentBean, String zan) {
        // Updates the captured bean in place, then finds its current row from the object itself to
        // refresh just that row.
        mCommentBean.setZan(zan);
        mCommentBean.setZanNumber(number);
        mAdapter.notifyItemChanged(mAdapter.getItemPosition(mCommentBean));
    }

    @Override
    public void onClick(View v) {
        ARouter.getInstance().build("/publish/all_comment")
                .withString("detailsId", detailsId)
                .withString("state",     state)
                .navigation();
    }

}
