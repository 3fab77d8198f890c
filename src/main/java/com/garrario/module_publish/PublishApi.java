/*
 * Declares Retrofit endpoints for activities and their reviews, news items, supply-demand posts,
 * notices, novelty posts and their comment and reply threads. Each method returns an RxJava
 * Flowable of a BaseResponse wrapper, and callers unwrap the payload themselves. Paths under
 * /private carry a Domain-Name header of private_domain, upload paths carry file_upload, and
 * /public paths carry none. Paged results come back as either PageList or PageRecordList,
 * depending on the endpoint. Requests travel as form fields, query parameters, multipart parts or
 * a serialized body, as each method's annotations choose. requestCommentReplyZan and
 * requestReplyZan post to the same fabulousReply path.
 */
package com.garrario.module_publish;

import com.garrario.module_base.base.BaseResponse;
import com.garrario.module_base.entity.ActivityListBean;
import com.garrario.module_base.entity.main.NoveltyListBean;
import com.garrario.module_base.entity.main.PageList;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.entity.main.VideoBean;
import com.garrario.module_publish.entity.ActivityBgBean;
import com.garrario.module_publish.entity.ActivityDetailsBean;
import com.garrario.module_publish.entity.ClassBean;
import com.garrario.module_publish.entity.DemandDetail;
import com.garrario.module_publish.entity.DemandInfoBean;
import com.garrario.module_publish.entity.DemandMenu;
import com.garrario.module_publish.entity.NewsClassList;
import com.garrario.module_publish.entity.NewsInfoBean;
import com.garrario.module_publish.entity.NoticeBean;
import com.garrario.module_publish.entity.NoticeDetailBean;
import com.garrario.module_publish.entity.OrgListBean;
import com.garrario.module_publish.entity.SingleComment;
import com.garrario.module_publish.entity.UserBean;
import com.garrario.module_publish.entity.WonderReviewBean;
import com.garrario.module_publish.entity.ZiXuDetailsBean;
import com.garrario.module_publish.entity.comment.Comment;
import com.garrario.module_publish.entity.param.ActRegisterParam;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation. A path that starts with a slash is resolved against the
 * host of the base URL and replaces any path the base URL has.
 */
public interface PublishApi {

    @FormUrlEncoded
    @Headers({"Domain-Name: private_domain"})
    @POST("/private/api/newsInformation/classListAll")
    Flowable<BaseResponse<NewsClassList>> requestClassList(@FieldMap HashMap<String, Object> map);


    //  发起活动相关

    @GET("/private/api/activiti/activitiBackgroundPicture")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<PageRecordList<ActivityBgBean>>> getBackgroundPicture();


    @Multipart
    @POST("/file/videoUpload")
    @Headers({"Domain-Name: file_upload"})
    Flowable<BaseResponse<VideoBean>> upVideoFile(@Part("description") RequestBody description, @Part MultipartBody.Part file);


    /**
     * Same two-part shape as upVideoFile but posted to the activity upload path. The reply is a
     * list of strings rather than a VideoBean.
     */
    @Multipart
    @POST("/api/activiti/fileUpload")
    @Headers({"Domain-Name: file_upload"})
    Flowable<BaseResponse<List<String>>> uploadFile(@Part("description") RequestBody description, @Part MultipartBody.Part file);

    @Multipart
    @POST("/api/activiti/filesUpload")
    @Headers({"Domain-Name: file_upload"})
    Flowable<BaseResponse<List<String>>> uploadFiles(@PartMap HashMap<String, RequestBody> map);


    /**
     * Both ids are typed long here and sent as decimal text form fields. The cancel call below
     * takes them as Strings instead.
     */
    @FormUrlEncoded
    @POST("/private/api/activiti/activitiInfo")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<ActivityDetailsBean>> getActivityDetail(@Field("id") long id, @Field("userId") long userId);

    /**
     * The payload is a raw List, so element types are unchecked, and the caller gets whatever the
     * JSON converter builds for each element.
     */
    @Headers({"Domain-Name: private_domain"})
    @POST("/private/api/activiti/releaseActivi")
    @FormUrlEncoded
    Flowable<BaseResponse<List>> releaseActivity(@FieldMap HashMap<String, Object> map);


    /**
     * Same form-map request shape as releaseActivity, but only a string reply comes back.
     */
    @FormUrlEncoded
    @POST("/private/api/activiti/postAWonderfulReview")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<String>> postWonderfulReview(@FieldMap HashMap<String, Object> map);

    /**
     * Sends only the review id, so no user id goes with this request, unlike getActivityDetail.
     */
    @FormUrlEncoded
    @POST("/private/api/activiti/wonderfulReviewInfo")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<WonderReviewBean>> postWonderfulReviewInfo(@Field("id") long id);


    /**
     * The activity list and review list share the same paged record type and request shape and
     * differ only in path. The paging fields are whatever the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("/private/api/activiti/ActiviList")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<PageRecordList<ActivityListBean>>> requestActivityList(@FieldMap HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("/private/api/activiti/wonderfulReviewList")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<PageRecordList<ActivityListBean>>> requestActivityReviewList(@FieldMap HashMap<String, Object> map);

    @Headers({"Domain-Name: private_domain"})
    @POST("/private/api/activiti/eventRegistration")
    Flowable<BaseResponse<List>> requestActRegister(@Body ActRegisterParam param);

    /**
     * A null id or userId is left out of the form by Retrofit rather than sent as an empty field.
     */
    @FormUrlEncoded
    @POST("/private/api/activiti/cancelRegistration")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<List>> postCancelRegistration(@Field("id") String id, @Field("userId") String userId);


    /**
     * pageSize and pageIndex are primitive ints, so they are always sent. Retrofit drops a null
     * userId from the query string.
     */
    @GET("/private/api/organize/addBranchList")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<PageRecordList<OrgListBean>>> getJoinOrgList(@Query("userId") String userId, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    //发布新闻
    @Headers({"Domain-Name: private_domain"})
    @FormUrlEncoded
    @POST("/private/api/newsInformation/details")
    Flowable<BaseResponse<NewsInfoBean>> getNewsDetail(@Field("id") String id);

    /**
     * Search and listAll take the same form map but return different page wrappers, PageList and
     * PageRecordList, so their results are read differently.
     */
    @Headers({"Domain-Name: private_domain"})
    @FormUrlEncoded
    @POST("/private/api/newsInformation/search")
    Flowable<BaseResponse<PageList<NewsInfoBean>>> requestSearch(@FieldMap HashMap<String, Object> map);

    /**
     * Returns PageRecordList, the same wrapper the activity lists use.
     */
    @Headers({"Domain-Name: private_domain"})
    @FormUrlEncoded
    @POST("/private/api/newsInformation/listAll")
    Flowable<BaseResponse<PageRecordList<NewsInfoBean>>> requestListNewsInfo(@FieldMap HashMap<String, Object> map);


    //需求
    //需求创建前菜单传递
    @Headers({"Domain-Name: private_domain"})
    @GET("/private/api/SupplyDemand/getParams")
    Flowable<BaseResponse<DemandMenu>> requestDemandMenu(@QueryMap HashMap<String, Object> map);

    //需求创建前菜单选择作用域内供选择对象
    @Headers({"Domain-Name: private_domain"})
    @GET("/private/api/classify/getByOrgId")
    Flowable<BaseResponse<List<ClassBean>>> requestDemandCreateClass(@Query("orgId") String orgId, @Query("type") String type);

    //需求创建
    @Headers({"Domain-Name: private_domain"})
    @POST("/private/api/SupplyDemand/saveOrUpdate")
    Flowable<BaseResponse<String>> requestDemandCreate(@Body RequestBody params);

    //需求列表
    @Headers({"Domain-Name: private_domain"})
    @POST("/private/api/SupplyDemand/page")
    Flowable<BaseResponse<PageRecordList<DemandInfoBean>>> requestDemandList(@Body RequestBody params);

    //需求详情
    @Headers({"Domain-Name: private_domain"})
    @GET("/private/api/SupplyDemand/getById")
    Flowable<BaseResponse<DemandDetail>> requestDemandDetail(@Query("id") String id);


    /**
     * Form-map update with only a string reply. The fields the map needs are set entirely by the
     * caller.
     */
    @FormUrlEncoded
    @POST("/private/api/newsInformation/classStateUpdate")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<String>> requestNewsStateUpdate(@FieldMap HashMap<String, Object> map);


    //通知
    @FormUrlEncoded
    @POST("/private/api/notice/more")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<PageList<NoticeBean>>> requestNoticeList(@FieldMap HashMap<String, Object> map);

    /**
     * All three values are Strings sent as given, and Retrofit leaves a null one out of the form.
     */
    @FormUrlEncoded
    @POST("/private/api/notice/details")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<NoticeDetailBean>> requestNoticeDetail(@Field("userId") String userId, @Field("noticeId") String noticeId,@Field("state") String state);

    //发布通知
    @FormUrlEncoded
    @POST("/private/api/notice/publish/announcement")
    @Headers({"Domain-Name: private_domain"})
    Flowable<BaseResponse<String>> requestCreateNotice(@FieldMap HashMap<String, Object> map);

    //创作列表
    // 请求资讯列表
    @FormUrlEncoded
    @POST("/public/api/novelty/soft")
    Flowable<BaseResponse<PageList<NoveltyListBean>>> requestNoveltyList(@FieldMap HashMap<String, Object> map);

    //新增创作
    @FormUrlEncoded
    @POST("/public/api/novelty/addNovelty")
    Flowable<BaseResponse<String>> noveltyAdd(@FieldMap HashMap<String, Object> map);

    //资讯点赞等相关
    @FormUrlEncoded
    @POST("/public/api/novelty/fabulous")
    Flowable<BaseResponse<String>> requestDetailsSDF(@Field("noveltyId") String noveltyId, @Field("userId") String userId,@Field("category") String category,@Field("state") int state);

    //资讯点删除赞等相关
    @FormUrlEncoded
    @POST("/public/api/novelty/reduceZan")
    Flowable<BaseResponse<String>> requestDetailsSDFCancel(@Field("noveltyId") String noveltyId, @Field("userId") String userId,@Field("category") String category,@Field("state") int state);

    //创作资讯详情
    @FormUrlEncoded
    @POST("/public/api/novelty/specific")
    Flowable<BaseResponse<NoveltyListBean>> getNoveltyDetail(@Field("noveltyId") String noveltyId, @Field("userId") String userId);

    //咨询详情
    @FormUrlEncoded
    @POST("/public/api/consulting/specific")
    Flowable<BaseResponse<ZiXuDetailsBean>> getZiXuDetail(@Field("id") String id, @Field("userId") String userId);

    //资讯点赞相关用户详情
    @FormUrlEncoded
    @POST("/public/api/novelty/likeArticle")
    Flowable<BaseResponse<List<UserBean>>> requestDetailsLike(@Field("noveltyId") String noveltyId, @Field("userId") String userId);


    //资讯评论分页查询
    @FormUrlEncoded
    @POST("/public/api/commentReply/allComment")
    Flowable<BaseResponse<Comment>> requestDetailsComment(@FieldMap HashMap<String, Object> map);

    //评论点赞
    @FormUrlEncoded
    @POST("/public/api/commentReply/fabulous")
    Flowable<BaseResponse<String>> requestCommentZan(@Field("userId") String userId, @Field("commentId") String commentId);

    //评论取消点赞
    @FormUrlEncoded
    @POST("/public/api/commentReply/reduceCommentZan")
    Flowable<BaseResponse<String>> requestCommentZanCancel(@Field("userId") String userId, @Field("state") String state, @Field("commentId") String commentId);

    //评论回复点赞
    @FormUrlEncoded
    @POST("/public/api/commentReply/fabulousReply")
    Flowable<BaseResponse<String>> requestCommentReplyZan(@Field("userId") String userId, @Field("replyId") String replyId);

    //评论回复取消点赞
    @FormUrlEncoded
    @POST("/public/api/commentReply/reduceCommentReplyZann")
    Flowable<BaseResponse<String>> requestCommentReplyZanCancel(@Field("userId") String userId, @Field("replyId") String replyId);

    //回复点赞
    @FormUrlEncoded
    @POST("/public/api/commentReply/fabulousReply")
    Flowable<BaseResponse<String>> requestReplyZan(@Field("userId") String userId, @Field("replyId") String replyId);

    //回复取消点赞
    @FormUrlEncoded
    @POST("/public/api/commentReply/reduceCommentReplyZan")
    Flowable<BaseResponse<String>> requestReplyZanCancel(@Field("userId") String userId, @Field("replyId") String replyId);

    //评论回复分页查询
    @FormUrlEncoded
    @POST("/public/api/commentReply/allReply")
    Flowable<BaseResponse<SingleComment>> getSingleCommentAllReply(@FieldMap HashMap<String, Object> map);

    //评论添加
    @FormUrlEncoded
    @POST("/public/api/commentReply/addComment")
    Flowable<BaseResponse<String>> requestAddCommentDetails(@Field("answerId") String answerId, @Field("userId") String userId, @Field("state") String state, @Field("content") String content);

    //评论回复添加
    @FormUrlEncoded
    @POST("/public/api/commentReply/addCommentReply")
    Flowable<BaseResponse<String>> requestAddCommentReply(@FieldMap HashMap<String, Object> map);


    //评论删除
    @FormUrlEncoded
    @POST("/public/api/commentReply/deleteComment")
    Flowable<BaseResponse<String>> requestDeleteComment(@Field("userId") String userId, @Field("commentId") String commentId, @Field("noveltyId") String noveltyId);


    //评论回复删除
    @FormUrlEncoded
    @POST("/public/api/commentReply/deleteCommentReply")
    Flowable<BaseResponse<String>> requestDeleteCommentReply(@Field("userId") String userId, @Field("commentId") String commentId, @Field("replyId") String replyId);
}
