/*
 * Sends comment, reply, like and delete requests for detail pages through one PublishApi instance
 * created in the constructor. Most methods add the current user through the inherited getUserId()
 * and forward their arguments in the positional order the API method expects.
 * requestAddCommentReply and getSingleCommentAllReply assemble a HashMap instead. Each result is
 * composed with RxSchedulers.io_main().
 */
package com.garrario.module_publish.repository;

import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_publish.PublishApi;
import com.garrario.module_publish.entity.SingleComment;
import com.garrario.module_publish.entity.UserBean;
import com.garrario.module_publish.entity.comment.Comment;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class CommentRepository extends AbsRepository {
    private PublishApi publishApi;

    public CommentRepository() {
        this.publishApi = createApiNet(PublishApi.class);
    }

    /**
     * The request map comes from the inherited getCommentMap, built from answersId, state and
     * page.
     */
    public Flowable<BaseResponse<Comment>> requestDetailsComment(String answersId, String state, int page) {
        return publishApi.requestDetailsComment(getCommentMap(answersId, state, page)).compose(RxSchedulers.<BaseResponse<Comment>>io_main());
    }

    public Flowable<BaseResponse<List<UserBean>>> requestDetailsLike(String answersId) {
        // Sends answersId together with the current user's id.
        return publishApi.requestDetailsLike(answersId,getUserId()).compose(RxSchedulers.<BaseResponse<List<UserBean>>>io_main());
    }

    public Flowable<BaseResponse<String>> requestDetailsSDF(String noveltyId, String category,int state) {
        // category and state are forwarded unchanged. The cancel call below takes the same arguments
        // in the same order.
        return publishApi.requestDetailsSDF( noveltyId,getUserId(), category,state).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<String>> requestDetailsSDFCancel(String noveltyId, String category,int state) {
        return publishApi.requestDetailsSDFCancel(noveltyId, getUserId(), category,state).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<String>> requestAddCommentDetails(String businessId, String content, String businessType) {
        // businessType is passed before content, the reverse of this method's own parameter order.
        return publishApi.requestAddCommentDetails(businessId, getUserId(), businessType,content).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<String>> requestAddCommentReply(String commentId, String replyUserId, String content,String replyPid ,String state) {
        HashMap<String, Object>d = new HashMap<>();
        d.put("commentId", commentId);
        // The key is "replyuserId" with a lower-case u and carries replyUserId, while the current
        // user goes under "userId".
        d.put("replyuserId", replyUserId);
        d.put("content", content);
        d.put("pid", replyPid);
        d.put("state", state);
        d.put("userId", getUserId());
        return publishApi.requestAddCommentReply(d).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<String>> requestDeleteComment(String userId, String commentId, String noveltyId) {
        // Unlike the like calls, the user id here is supplied by the caller rather than read from
        // getUserId(); the same holds for requestDeleteCommentReply.
        return publishApi.requestDeleteComment(userId,commentId,noveltyId).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<String>> requestDeleteCommentReply(String userId, String commentId, String replyId) {
        return publishApi.requestDeleteCommentReply(userId,commentId,replyId).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<String>> requestCommentZan(String answersId) {
        return publishApi.requestCommentZan(getUserId(),answersId).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<String>> requestCommentZanCancel(String answersId,String state) {
        // state sits between the user id and answersId in the API call, not last as in this
        // method's parameters.
        return publishApi.requestCommentZanCancel(getUserId(),state,answersId).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<String>> requestReplyZan(String answersId) {
        return publishApi.requestReplyZan(getUserId(),answersId).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<String>> requestReplyZanCancel(String answersId) {
        return publishApi.requestReplyZanCancel(getUserId(),answersId).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    /**
     * 评论详情
     * */

    public Flowable<BaseResponse<SingleComment>>getSingleCommentAllReply(String commentId, int page , String state){
        HashMap<String, Object> d = new HashMap<>();
        d.put("commentId", commentId);
        d.put("state", state);
        d.put("page", page);
        // count is fixed at 10 per request, and page is sent as an int under "page".
        d.put("count", 10);
        d.put("userId", getUserId());
        return  publishApi.getSingleCommentAllReply(d).compose(RxSchedulers.<BaseResponse<SingleComment>>io_main());
    }
}
