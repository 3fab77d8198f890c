/*
 * Backs a comment screen: it asks CommentRepository for comment lists, like lists and full reply
 * threads, adds and deletes comments and replies, and sends like and unlike actions, exposing each
 * outcome through its own lazily created MutableLiveData. Each request subscribes an RxSubscriber,
 * passes it to addDisposable, and in its callbacks calls setValue on the matching LiveData. Paired
 * actions share one channel: the detail like and its cancel, comment like and its cancel, and
 * reply like and its cancel each write to a single LiveData, so the later response overwrites the
 * earlier. Add-reply results are split into two LiveData by replyPid.
 */
package com.garrario.module_publish.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_publish.entity.ActivityDetailsBean;
import com.garrario.module_publish.entity.SingleComment;
import com.garrario.module_publish.entity.UserBean;
import com.garrario.module_publish.entity.comment.Comment;
import com.garrario.module_publish.repository.CommentRepository;

import java.util.List;

/**
 * <pre>
 *     desc   :评论
 * </pre>
 *
 */
public class CommentViewModel extends AbsViewModel<CommentRepository> {
    private MutableLiveData<ActivityDetailsBean> activityDetailLiveData;
    private MutableLiveData<Comment> commentDiscussListLiveData;
    private MutableLiveData<List<UserBean>> likeListLiveData;
    private MutableLiveData<String> commentZanLiveData;
    private MutableLiveData<String> replyZanLiveData;

    /**
     * addCommentLiveData and addReplyLiveData both receive results of requestAddCommentReply;
     * replyPid decides which one is set.
     */
    private MutableLiveData<String> addCommentLiveData;
    private MutableLiveData<String> addReplyLiveData;
    private MutableLiveData<String> likeCollectLiveData;
    /**
     * Receives an empty string, not the server response, when requestAddCommentDetails succeeds.
     */
    private MutableLiveData<String> discussResultLiveData;
    private MutableLiveData<SingleComment> mAllReply;
    /**
     * Set by requestDeleteComment: the response string on success, null when the response is
     * empty.
     */
    private MutableLiveData<String> mCommentRemoveLiveData;
    /**
     * Set by requestDeleteCommentReply: the response string on success, an empty string when the
     * response is empty.
     */
    private MutableLiveData<String> mReplyRemoveLiveData;


    /**
     * Each getter builds its LiveData on first call and returns the same instance afterwards, so
     * observers and the request callbacks always share one object.
     */
    public MutableLiveData<String> getCommentRemoveLiveData() {
        if (mCommentRemoveLiveData == null) {
            mCommentRemoveLiveData = new MutableLiveData<>();
        }
        return mCommentRemoveLiveData;
    }

    public MutableLiveData<String> getReplyRemoveLiveData() {
        if (mReplyRemoveLiveData == null) {
            mReplyRemoveLiveData = new MutableLiveData<>();
        }
        return mReplyRemoveLiveData;
    }

    public MutableLiveData<String> getAddCommentLiveData() {
        if (addCommentLiveData == null) {
            addCommentLiveData = new MutableLiveData<>();
        }
        return addCommentLiveData;
    }

    public MutableLiveData<String> getAddReplyLiveData() {
        if (addReplyLiveData == null) {
            addReplyLiveData = new MutableLiveData<>();
        }
        return addReplyLiveData;
    }

    public MutableLiveData<String> singleCommentZanLiveData() {
        if (commentZanLiveData == null) {
            commentZanLiveData = new MutableLiveData<>();
        }
        return commentZanLiveData;
    }

    public MutableLiveData<String> singleReplyZanLiveData() {
        if (replyZanLiveData == null) {
            replyZanLiveData = new MutableLiveData<>();
        }
        return replyZanLiveData;
    }

    public MutableLiveData<Comment> getDetailDiscussListLiveData() {
        if (commentDiscussListLiveData == null) {
            commentDiscussListLiveData = new MutableLiveData<>();
        }
        return commentDiscussListLiveData;
    }

    public MutableLiveData<List<UserBean>> detailsLikeListLiveData() {
        if (likeListLiveData == null) {
            likeListLiveData = new MutableLiveData<>();
        }
        return likeListLiveData;
    }

    /**
     * Shared by requestDetailsSDF and requestDetailsSDFCancel, so a like and its cancel report
     * through the same value.
     */
    public MutableLiveData<String> detailsSDFLiveData() {
        if (likeCollectLiveData == null) {
            likeCollectLiveData = new MutableLiveData<>();
        }
        return likeCollectLiveData;
    }

    public MutableLiveData<String> discussDetailsLiveData() {
        if (discussResultLiveData == null) {
            discussResultLiveData = new MutableLiveData<>();
        }
        return discussResultLiveData;
    }

    public MutableLiveData<SingleComment> getAllReplyLiveData() {
        if (mAllReply == null) {
            mAllReply = new MutableLiveData<>();
        }
        return mAllReply;
    }

    public CommentViewModel(Application application) {
        super(application);
    }


    /**
     * Passes "multiState" and mAbsViewModel to the subscriber, as requestDetailsLike does; the
     * write and like requests below use other RxSubscriber constructors.
     */
    public void requestDetailsComment(String relationId, String state, int currentPage) {
        addDisposable(mRepository.requestDetailsComment(relationId, state, currentPage).subscribeWith(new RxSubscriber<Comment>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(Comment result) {
                getDetailDiscussListLiveData().setValue(result);
            }
        }));
    }


    public void requestDetailsLike(String id) {
        addDisposable(mRepository.requestDetailsLike(id).subscribeWith(new RxSubscriber<List<UserBean>>("multiState", mAbsViewModel) {
            @Override
            public void onSuccess(List<UserBean> result) {
                detailsLikeListLiveData().setValue(result);
            }
        }));
    }


    /**
     * Subscribes with RxSubscriber(false), as the cancel call does; both post their response
     * string to detailsSDFLiveData.
     */
    public void requestDetailsSDF(String noveltyId, String category, int state) {
        addDisposable(mRepository.requestDetailsSDF(noveltyId, category, state).subscribeWith(new RxSubscriber<String>(false) {
            @Override
            public void onSuccess(String result) {
                detailsSDFLiveData().setValue(result);
            }
        }));
    }

    public void requestDetailsSDFCancel(String noveltyId, String category, int state) {
        addDisposable(mRepository.requestDetailsSDFCancel(noveltyId, category, state).subscribeWith(new RxSubscriber<String>(false) {
            @Override
            public void onSuccess(String result) {
                detailsSDFLiveData().setValue(result);
            }
        }));
    }


    /**
     * The response string is dropped and an empty string is posted, so the value only signals that
     * the call succeeded.
     */
    public void requestAddCommentDetails(String businessId, String content, String businessType) {
        addDisposable(mRepository.requestAddCommentDetails(businessId, content, businessType).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                discussDetailsLiveData().setValue("");
            }
        }));
    }

    public void requestDeleteComment(String userId, String commentId, String noveltyId) {
        addDisposable(mRepository.requestDeleteComment(userId, commentId, noveltyId).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                getCommentRemoveLiveData().setValue(result);
            }

            // Runs the base onEmpty first, then posts null, so an empty response reaches observers
            // as null rather than as a string.
            @Override
            protected void onEmpty() {
                super.onEmpty();
                getCommentRemoveLiveData().setValue(null);
            }
        }));
    }

    public void requestDeleteCommentReply(String userId, String commentId, String replyId) {
        addDisposable(mRepository.requestDeleteCommentReply(userId, commentId, replyId).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                getReplyRemoveLiveData().setValue(result);
            }

            // Unlike requestDeleteComment, skips super.onEmpty() and posts an empty string instead
            // of null.
            @Override
            protected void onEmpty() {
                getReplyRemoveLiveData().setValue("");
            }
        }));
    }


    /**
     * replyPid is read inside onSuccess, so a null replyPid throws NullPointerException when the
     * response arrives.
     */
    public void requestAddCommentReply(String commentId, String replyUserId, String content, String replyPid, String state) {
        // The anonymous subscriber captures replyPid, so its value at call time picks the LiveData
        // when the response comes back.
        addDisposable(mRepository.requestAddCommentReply(commentId, replyUserId, content, replyPid, state).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                // replyPid "0" marks a top-level comment, anything else a reply
                if (replyPid.equals("0")) {
                    getAddCommentLiveData().setValue(result);

                } else {
                    getAddReplyLiveData().setValue(result);
                }


            }
        }));
    }

    /**
     * Takes only contentId while the cancel takes commentId and state; both post to
     * singleCommentZanLiveData.
     */
    public void requestCommentZan(String contentId) {
        addDisposable(mRepository.requestCommentZan(contentId).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                singleCommentZanLiveData().setValue(result);
            }
        }));
    }

    public void requestCommentZanCancel(String commentId, String state) {
        addDisposable(mRepository.requestCommentZanCancel(commentId, state).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                singleCommentZanLiveData().setValue(result);
            }
        }));
    }

    /**
     * Like and cancel for a reply both set singleReplyZanLiveData, separate from the comment like
     * channel.
     */
    public void requestReplyZan(String id) {
        addDisposable(mRepository.requestReplyZan(id).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                singleReplyZanLiveData().setValue(result);
            }
        }));
    }

    public void requestReplyZanCancel(String id) {
        addDisposable(mRepository.requestReplyZanCancel(id).subscribeWith(new RxSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                singleReplyZanLiveData().setValue(result);
            }
        }));
    }

    /**
     * The repository takes commentId, page and state in that order, which differs from
     * requestDetailsComment's (relationId, state, currentPage).
     */
    public void getAllReply(String commentId, int page, String state) {
        // The repository's order differs from this method's: page and state are swapped when
        // passed on.
        addDisposable(mRepository.getSingleCommentAllReply(commentId, page, state)
                .subscribeWith(new RxSubscriber<SingleComment>() {
                    @Override
                    public void onSuccess(SingleComment singleCommentVO) {
                        getAllReplyLiveData().setValue(singleCommentVO);
                    }
                }));
    }


}
