/*
 * Shows a paged list of comments for one details item and lets the user open replies, delete,
 * reply to or like each comment, sending every request through CommentViewModel. Retry, first
 * load, refresh and load-more all end in requestData, which uses the current page field, and each
 * list result replaces the adapter data. Action follow-ups are stored when a request is sent and
 * run later from the LiveData observers set up in dataObserver. Once any follow-up has run,
 * leaving by the title back button or the back key posts ALL_COMMENT_ACTION.
 */
package com.garrario.module_publish.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.garrario.module_base.base.BaseListBinderActivity;
import com.garrario.module_base.dialog.DialogUtils;
import com.garrario.module_base.router.RouterUtil;
import com.garrario.module_base.util.CdzUtil;
import com.garrario.module_base.util.DialogBottomInputUtil;
import com.garrario.module_publish.adapter.itemBinder.CommentItemBinder;
import com.garrario.module_publish.entity.comment.CommentBean;
import com.garrario.module_publish.vm.CommentViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list for one details item. A delete or reply stores a follow-up in runnable, and the next
 * result from the delete or add LiveData runs whichever was stored last. A like stores its own
 * follow-up in likeRunnable, run by the next like result.
 */
@Route(path = "/publish/all_comment")
public class AllCommentActivity extends BaseListBinderActivity<CommentViewModel>
        implements CommentItemBinder.CommentClick {
    public static final String ALL_COMMENT_ACTION = "all_comment_action";
    private CommentItemBinder commentItemBinder;
    private Runnable runnable;
    private Runnable likeRunnable;
    /**
     * Set to true by every delete, reply and like follow-up and never cleared, so sendAction posts
     * only after at least one action on this screen has completed.
     */
    private boolean isAction = false;
    /**
     * Like count from the most recent comment-zan result, which upLikeData writes onto the bean.
     */
    private String mNumber;

    /**
     * Filled by AllCommentActivity$$ARouter$$Autowired from the intent extras; requestData sends
     * both with every page request.
     */
    String detailsId;
    String state;

    @Override
    protected void retryData() {
        requestData();
    }

    @Override
    protected void addItemBinder(BaseBinderAdapter adapter) {
        // The binder is kept so the delete and like follow-ups can remove or redraw a row by its
        // position.
        commentItemBinder = new CommentItemBinder(mContext).setCommentClick(this);
        adapter.addItemBinder(CommentBean.class, commentItemBinder);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first request always starts from page 1.
        page = 1;
        requestData();
    }

    @Override
    protected void refreshData(int page) {
        // The page argument is not passed on; requestData reads the page field.
        super.refreshData(page);
        requestData();
    }

    @Override
    protected void loadMoreData(int page) {
        super.loadMoreData(page);
        requestData();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();

        mViewModel.getDetailDiscussListLiveData().observe(this, comment -> {

            List<Object> data = new ArrayList<>();
            List<CommentBean> list = comment.getList();
            // A null list gives an empty data list rather than a null being passed to setData.
            if (list != null) {
                data.addAll(list);
            }
            setEnable(false, true);
            setData(data);
            setTotalPage(comment.getHasMore());
        });

        // The payload is ignored; only the arrival of a result triggers the stored follow-up.
        mViewModel.getCommentRemoveLiveData().observe(this, s -> runnable());

        mViewModel.getAddCommentLiveData().observe(this, s -> runnable());

        // mNumber must be stored before likeRunnable runs, because upLikeData copies it onto the
        // bean.
        mViewModel.singleCommentZanLiveData().observe(this, number -> {
            // Stored before the follow-up runs even when likeRunnable is null, so the count is
            // always the latest one received.
            mNumber = number;
            if (likeRunnable != null) {
                likeRunnable.run();
            }
        });

        // AllReplyActivity posts true here after a change; the list is then reloaded from page 1.
        getEventMsg(AllReplyActivity.ALL_REPLY, t -> {
            if ((Boolean) t) {
                page = 1;
                requestData();

            }
        });
    }

    /**
     * Does nothing until a delete or reply has stored a follow-up.
     */
    private void runnable() {
        if (runnable != null) {
            runnable.run();
        }
    }

    private void requestData() {
        mViewModel.requestDetailsComment(detailsId, state, page);
    }

    @Override
    protected void LeftClickL() {
        // The event is posted before the base class handles the back click.
        sendAction();
        super.LeftClickL();

    }

    @Override
    public void onBackPressedSupport() {
        sendAction();
        super.onBackPressedSupport();

    }

    private void sendAction() {
        // The empty-string payload carries nothing; receivers only learn that the event happened.
        if (isAction) {
            postEventMsg(ALL_COMMENT_ACTION, "");
        }
    }


    @Override
    public void clickOrAllReply(CommentBean commentBean, int position) {
        RouterUtil.navigationAllReply(commentBean, state);
    }

    @Override
    public void delete(CommentBean commentBean, int position) {
        // The delete request is sent only after the user confirms the dialog.
        DialogUtils.contentDialog(mContext, "是否删除该评论", () -> {
            mViewModel.requestDeleteComment(getUserId_2(), commentBean.getCommentId(), detailsId);
            // The row position is captured at click time, and the row is removed only when the
            // remove result arrives.
            runnable = () -> {
                isAction = true;
                commentItemBinder.removeItem(position);
            };
        });
    }

    @Override
    public void reply(CommentBean commentBean, int position) {
        // The typed content comes from the input dialog; the reply goes out with the literal "0"
        // and the follow-up reloads the current page instead of inserting a row.
        DialogBottomInputUtil.showInputDiscussDialog(mContext, content -> {

            mViewModel.requestAddCommentReply(commentBean.getCommentId(), getUserId_2(), content, "0", state);
            runnable = () -> {
                isAction = true;
                requestData();
            };
        });
    }

    @Override
    public void like(CommentBean commentBean, int position) {
        String commentId = commentBean.getCommentId();
        // A comment that CdzUtil.getZanSelect reports as selected gets a cancel request and a
        // follow-up that sets zan to "1"; otherwise it gets a like request and a follow-up that
        // sets "0".
        if (CdzUtil.getZanSelect(commentBean.getZan())) {
            mViewModel.requestCommentZanCancel(commentId, state);
            likeRunnable = () -> {
                upLikeData(position, commentBean, "1");
            };
        } else {
            mViewModel.requestCommentZan(commentId);
            likeRunnable = () -> {
                upLikeData(position, commentBean, "0");
            };
        }
    }

    /**
     * Writes the new zan value and the last received count onto the bean, then redraws only that
     * row through the binder.
     */
    public void upLikeData(int position, CommentBean commentBean, String zan) {
        isAction = true;
        commentBean.setZan(zan);
        commentBean.setZanNumber(mNumber);
        commentItemBinder.notifyItem(position, commentBean);
    }

    @Override
    protected String getContentTitle() {
        return "全部评论";
    }

    @Override
    protected boolean isInjectParam() {
        return true;
    }
}
