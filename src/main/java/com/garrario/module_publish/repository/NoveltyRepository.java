/*
 * Lists novelties and sends SDF toggles and comment replies for them through one PublishApi built
 * in the constructor. The SDF and reply calls reuse the shared endpoints but fix the category or
 * state to "5", where CommentRepository takes those values from its caller. Results are composed
 * with RxSchedulers.io_main().
 */
package com.garrario.module_publish.repository;

import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_publish.PublishApi;

import io.reactivex.Flowable;

import java.util.HashMap;

public class NoveltyRepository extends AbsRepository {
    private PublishApi publishApi;

    public NoveltyRepository() {
        //创建api
        this.publishApi = createApiNet(PublishApi.class);
    }

    public Flowable<BaseResponse<PageList<NoveltyListBean>>> requestNoveltyList(HashMap<String,Object> p) {
        // The caller's map is forwarded unchanged.
        return publishApi.requestNoveltyList(p).compose(RxSchedulers.<BaseResponse<PageList<NoveltyListBean>>>io_main());
    }
    public Flowable<BaseResponse<String>> requestNoveltyOperate(String id, int sdf) {
        // sdf fills the API's state argument and category is always "5". For example,
        // requestNoveltyOperate("42", 1) sends "42", the current user, "5" and 1.
        return publishApi.requestDetailsSDF( id, getUserId(),"5", sdf).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<String>> requestNoveltyOperateCancel(String id,  int sdf) {
        // Same argument layout as requestNoveltyOperate, sent to the cancel endpoint.
        return publishApi.requestDetailsSDFCancel(id, getUserId(),"5", sdf).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    /**
     * The "state" key is always "5".
     */
    public Flowable<BaseResponse<String>> requestAddCommentReply(String commentId, String replyUserId, String content, String replyPid) {
        // Builds the same keys as CommentRepository.requestAddCommentReply, so the two maps must
        // stay in step with each other.
        HashMap<String, Object> d = new HashMap<>();
        d.put("commentId", commentId);
        d.put("replyuserId", replyUserId);
        d.put("content", content);
        d.put("pid", replyPid);
        d.put("state", "5");
        d.put("userId", getUserId());
        return publishApi.requestAddCommentReply(d).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }


}
