/*
 * Loads detail views for activities, ZiXu entries, novelties, news and recaps, and sends
 * registration cancels, comments and SDF toggles for those pages. Most calls pair the given id
 * with the current user from the inherited getUserId(), while getNewsDetail and
 * postWonderfulReviewInfo send only the id. Every method goes through the one PublishApi created
 * in the constructor and composes with RxSchedulers.io_main().
 */
package com.garrario.module_publish.repository;

import com.garrario.module_base.base.AbsRepository;
import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.http.rx.RxSchedulers;
import com.garrario.module_publish.PublishApi;
import com.garrario.module_publish.entity.ActivityDetailsBean;
import com.garrario.module_publish.entity.NewsInfoBean;
import com.garrario.module_publish.entity.WonderReviewBean;
import com.garrario.module_publish.entity.ZiXuDetailsBean;

import io.reactivex.Flowable;

import java.util.List;

public class DetailsRepository extends AbsRepository {
    private PublishApi publishApi;

    public DetailsRepository() {
        this.publishApi = createApiNet(PublishApi.class);
    }


    /**
     * 取消报名
     * @param activityId
     * @return
     */
    public Flowable<BaseResponse<List>> postCancelRegistration(String activityId){
        // Sends the activity id with the current user's id.
        return publishApi.postCancelRegistration(activityId,getUserId()).compose(RxSchedulers.<BaseResponse<List>>io_main());
    }



    public Flowable<BaseResponse<String>> requestAddCommentDetails(String businessId, String content, String businessType) {
        // Same request as CommentRepository.requestAddCommentDetails.
        return publishApi.requestAddCommentDetails(businessId, getUserId(), businessType,content).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<String>> confirmSDFDetails(String noveltyId,String category, int state) {
        // Same endpoint and argument order as CommentRepository.requestDetailsSDF.
        return publishApi.requestDetailsSDF( noveltyId,getUserId(), category,state).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }

    public Flowable<BaseResponse<String>> cancelSDFDetails(String noveltyId,String category, int state) {
        // Counterpart of confirmSDFDetails, matching CommentRepository.requestDetailsSDFCancel.
        return publishApi.requestDetailsSDFCancel(noveltyId, getUserId(),category,state).compose(RxSchedulers.<BaseResponse<String>>io_main());
    }


    public Flowable<BaseResponse<ActivityDetailsBean>>getActivityDetail(String actId){
        // Both ids go through Long.valueOf before the call. An actId of "123" becomes 123L, but a
        // non-numeric actId throws NumberFormatException here, so no request is built.
        return publishApi.getActivityDetail(Long.valueOf(actId),Long.valueOf(getUserId())).compose(RxSchedulers.<BaseResponse<ActivityDetailsBean>>io_main());
    }

    /**
     * 获取资讯列表详情
     * @param Id
     * @return
     */
    public Flowable<BaseResponse<ZiXuDetailsBean>>getZiXuDetail(String Id){
        return publishApi.getZiXuDetail(Id,getUserId()).compose(RxSchedulers.<BaseResponse<ZiXuDetailsBean>>io_main());
    }

    /**
     * 获取新鲜事详情
     * @param Id
     * @return
     */
    public Flowable<BaseResponse<NoveltyListBean>>getNoveltyDetail(String Id){
        return publishApi.getNoveltyDetail(Id,getUserId()).compose(RxSchedulers.<BaseResponse<NoveltyListBean>>io_main());
    }

    /**
     * 获取新闻详情
     * @return
     */
    public Flowable<BaseResponse<NewsInfoBean>>getNewsDetail(String Id){
        // Only the news id is sent; no user id is attached.
        return publishApi.getNewsDetail(Id).compose(RxSchedulers.<BaseResponse<NewsInfoBean>>io_main());
    }

    /**
     * 获取精彩回顾详情
     * @return
     */
    public Flowable<BaseResponse<WonderReviewBean>>postWonderfulReviewInfo(long id){
        // The id is already a long and is passed without conversion.
        return publishApi.postWonderfulReviewInfo(id).compose(RxSchedulers.<BaseResponse<WonderReviewBean>>io_main());
    }


}
